/*
 * Writes optional binder call arguments into a Parcel so that a null and a present value can be
 * told apart.
 */
package com.welrora.fourthlinekyc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nullable binder arguments the way the remote side reads them.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /**
     * A present value is written as 1 followed by the value; a missing one as 0.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes the value without the return-value flag.
            value.writeToParcel(parcel, 0);
        }
    }
}
