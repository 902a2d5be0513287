package com.welrora.fourthlinekyc;

import android.os.Parcelable;

/**
 * The options parcel a remote service is created with.
 */
public interface RemoteRequest extends Parcelable {
}
