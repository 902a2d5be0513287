package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for detection results; each subclass chooses how it stores and returns its face box.
 */
public abstract class DetectionResult {

    private final ScannerImage faceBox;

    public ScannerImage getFaceBox() {
        return faceBox;
    }

    private DetectionResult(ScannerImage scannerImage) {
        this.faceBox = scannerImage;
    }

    public DetectionResult(ScannerImage scannerImage, DefaultConstructorMarker defaultConstructorMarker) {
        this(scannerImage);
    }

    /**
     * FastDetection keeps its own faceBox field and overrides getFaceBox, so the base class field
     * is only the copy passed up.
     */
    public static final class FastDetection extends DetectionResult {

        private final ScannerImage faceBox;
        private final boolean eyesOpen;
        private final float yaw;

        @Override
        public ScannerImage getFaceBox() {
            return faceBox;
        }

        public final boolean isEyesOpen() {
            return eyesOpen;
        }

        public final float getYaw() {
            return yaw;
        }

        public FastDetection(ScannerImage scannerImage, boolean eyesOpen, float yaw) {
            super(scannerImage, null);
            Intrinsics.checkNotNullParameter(scannerImage, "faceBox");
            this.faceBox = scannerImage;
            this.eyesOpen = eyesOpen;
            this.yaw = yaw;
        }

        /**
         * Two results are equal when the box, eye state and yaw all match. Float.compare makes NaN
         * equal to NaN but keeps 0.0f and -0.0f apart.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FastDetection) {
                    FastDetection fastDetection = (FastDetection) obj;
                    if (Intrinsics.areEqual(getFaceBox(), fastDetection.getFaceBox()) && this.eyesOpen == fastDetection.eyesOpen && Float.compare(this.yaw, fastDetection.yaw) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Uses floatToIntBits so that hashing agrees with the Float.compare test in equals. For
         * example, box hash h, eyes open and yaw 0.0f give (h*31 + 1)*31 + 0.
         */
        public int hashCode() {
            ScannerImage faceBox = getFaceBox();
            int hashCode = (faceBox != null ? faceBox.hashCode() : 0) * 31;
            boolean eyesOpen = this.eyesOpen;
            int i = eyesOpen ? 1 : 0;
            return ((hashCode + i) * 31) + Float.floatToIntBits(this.yaw);
        }

        public String toString() {
            return "Fast(faceBox=" + getFaceBox() + ", eyesOpen=" + this.eyesOpen + ", yaw=" + this.yaw + ")";
        }

    }
}
