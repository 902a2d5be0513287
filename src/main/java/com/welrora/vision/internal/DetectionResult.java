/*
 * Holds the result of a face detection, built around a face rectangle. FastDetection adds an
 * eyes-open flag and a yaw angle, and it defines equals, hashCode and toString over all three
 * values. Subclasses reach the private constructor through the public one, whose marker argument
 * is ignored.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DetectionResult {

    private final Rectangle faceBox;

    public Rectangle getFaceBox() {
        return faceBox;
    }

    private DetectionResult(Rectangle faceBox) {
        this.faceBox = faceBox;
    }

    public DetectionResult(Rectangle faceBox, DefaultConstructorMarker defaultConstructorMarker) {
        this(faceBox);
    }

    public static final class FastDetection extends DetectionResult {

        /**
         * This shadows the base field; the constructor sets both to the same rectangle, and
         * getFaceBox returns this copy.
         */
        private final Rectangle faceBox;
        private final boolean eyesOpen;
        private final float yaw;

        @Override
        public Rectangle getFaceBox() {
            return faceBox;
        }

        public final boolean isEyesOpen() {
            return eyesOpen;
        }

        public final float getYaw() {
            return yaw;
        }

        public FastDetection(Rectangle faceBox, boolean eyesOpen, float yaw) {
            // super runs before the null check, so a null faceBox reaches the base field before
            // the check throws.
            super(faceBox, null);
            Intrinsics.checkNotNullParameter(faceBox, "faceBox");
            this.faceBox = faceBox;
            this.eyesOpen = eyesOpen;
            this.yaw = yaw;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FastDetection) {
                    FastDetection fastDetection = (FastDetection) obj;
                    // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different,
                    // which stays consistent with hashCode's floatToIntBits.
                    if (Intrinsics.areEqual(getFaceBox(), fastDetection.getFaceBox()) && this.eyesOpen == fastDetection.eyesOpen && Float.compare(this.yaw, fastDetection.yaw) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Rectangle faceBox = getFaceBox();
            // Example: face box hash 7, eyes open, yaw 0f gives (7*31 + 1)*31 + 0 = 6758.
            int hashCode = (faceBox != null ? faceBox.hashCode() : 0) * 31;
            boolean eyesOpen = this.eyesOpen;
            int i = eyesOpen ? 1 : 0;
            return ((hashCode + i) * 31) + Float.floatToIntBits(this.yaw);
        }

        public String toString() {
            // The text prints the class as "Fast", not FastDetection.
            return "Fast(faceBox=" + getFaceBox() + ", eyesOpen=" + this.eyesOpen + ", yaw=" + this.yaw + ")";
        }

    }
}
