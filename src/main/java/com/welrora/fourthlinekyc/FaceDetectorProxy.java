/*
 * Client-side binder proxy for a remote face detector, identified by the interface descriptor
 * passed to the base class. start and stop send transaction codes 1 and 2 with only the data that
 * obtainData prepares. detectFaces sends code 3 with a wrapped image and frame metadata, then
 * reads a typed list of detected faces from the reply.
 */
package com.welrora.fourthlinekyc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetectorProxy extends BaseBinderProxy implements IInterface {
    FaceDetectorProxy(IBinder remote) {
        super(remote, "com.google.mlkit.vision.face.aidls.IFaceDetector");
    }

    public final void start() throws RemoteException {
        transactNoReply(1, obtainData());
    }

    public final void stop() throws RemoteException {
        transactNoReply(2, obtainData());
    }

    public final List<DetectedFace> detectFaces(IObjectWrapper wrapper, FrameMetadata metadata) throws RemoteException {
        Parcel data = obtainData();
        // Parcel contents are read in the order they were written, so the wrapper must go first
        // and the metadata second.
        ParcelWriter.writeInterface(data, wrapper);
        ParcelWriter.writeParcelable(data, metadata);
        Parcel reply = transactForReply(3, data);
        ArrayList faces = reply.createTypedArrayList(DetectedFace.CREATOR);
        // The reply parcel is recycled once the list has been built from it.
        reply.recycle();
        return faces;
    }
}
