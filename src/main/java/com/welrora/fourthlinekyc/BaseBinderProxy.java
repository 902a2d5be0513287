/*
 * Helpers for binder proxies. Subclasses build a request with obtainData, then call
 * transactForReply when they read a result or transactNoReply when they don't.
 */
package com.welrora.fourthlinekyc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: each call writes the interface descriptor first, then
 * transacts with the remote object.
 */
public class BaseBinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * The caller recycles the returned reply.
     */
    protected final Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call, so the reply is filled before transact
            // returns.
            this.remote.transact(code, data, reply, 0);
            // Turns an exception written by the remote side into an exception thrown here.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, so callers must not touch it after the call.
            data.recycle();
        }
    }

    protected final void transactNoReply(int code, Parcel data) throws RemoteException {
        transactForReply(code, data).recycle();
    }
}
