/*
 * Parcelable wrapper for a face's Rect: writeToParcel writes left, top, right and bottom as four
 * ints, and CREATOR reads them back in the same order.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face the remote detector found: its bounding box in frame coordinates.
 */
public final class DetectedFace implements Parcelable {
    public static final Creator<DetectedFace> CREATOR = new Creator<DetectedFace>() {
        @Override
        public DetectedFace createFromParcel(Parcel source) {
            // Java evaluates the four readInt calls left to right, which matches the Rect
            // constructor's left, top, right, bottom order.
            return new DetectedFace(new Rect(source.readInt(), source.readInt(), source.readInt(), source.readInt()));
        }

        @Override
        public DetectedFace[] newArray(int size) {
            return new DetectedFace[size];
        }
    };

    private final Rect bounds;

    public DetectedFace(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bounds.left);
        dest.writeInt(this.bounds.top);
        dest.writeInt(this.bounds.right);
        dest.writeInt(this.bounds.bottom);
    }
}
