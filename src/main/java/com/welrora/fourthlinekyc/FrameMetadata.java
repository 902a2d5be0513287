/*
 * Carries a frame's width, height and rotation through a Parcel as three ints.
 */
package com.welrora.fourthlinekyc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Size and rotation of a frame sent to the face detector.
 */
public final class FrameMetadata implements Parcelable {
    private final int width;
    private final int height;
    private final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so a reader must take the ints back in exactly this
        // order: width, height, rotation.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.rotation);
    }
}
