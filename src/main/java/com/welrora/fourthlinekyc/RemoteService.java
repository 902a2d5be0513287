package com.welrora.fourthlinekyc;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    /**
     * A failed remote call surfaces as RemoteException.
     */
    RemoteResponse transact(ObjectWrapper wrapper, RemoteRequest request) throws RemoteException;
}
