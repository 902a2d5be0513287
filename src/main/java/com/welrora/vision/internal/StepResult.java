/*
 * Holds the output of one step as an immutable value. The base class owns the image, and it has
 * two nested subclasses: ImageResult carries the image alone, and Snapshot adds MRZ data.
 * Consumers such as the selfie listener read only getImage().
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.MrzInfo2;
import com.welrora.fourthlinekyc.ScanImage;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What one scanning step produced: its image, and for document steps the MRZ read with it.
 */
public abstract class StepResult {
    private final ScanImage image;

    private StepResult(ScanImage image) {
        this.image = image;
    }

    /**
     * The marker argument is ignored; both subclasses pass null, and the private constructor does
     * the work.
     */
    public StepResult(ScanImage image, DefaultConstructorMarker marker) {
        this(image);
    }

    public ScanImage getImage() {
        return image;
    }

    public static final class ImageResult extends StepResult {
        public ImageResult(ScanImage image) {
            super(image, null);
        }

        @Override
        public String toString() {
            return "ImageResult(image=" + getImage() + ")";
        }
    }

    public static final class Snapshot extends StepResult {
        private final MrzInfo2 mrzInfo;

        public Snapshot(ScanImage image, MrzInfo2 mrzInfo) {
            super(image, null);
            this.mrzInfo = mrzInfo;
        }

        public MrzInfo2 getMrzInfo() {
            return mrzInfo;
        }

        @Override
        public String toString() {
            return "Snapshot(image=" + getImage() + ", mrzInfo=" + mrzInfo + ")";
        }
    }
}
