/*
 * Binder interface whose single transact call takes a wrapped object and a request and returns a
 * response.
 */
package com.welrora.fourthlinekyc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteService extends IInterface {
    RemoteResponse transact(IObjectWrapper wrapper, RemoteRequest request) throws RemoteException;
}
