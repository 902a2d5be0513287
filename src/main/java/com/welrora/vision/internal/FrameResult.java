/*
 * Frame results wrap a single captured ScanImage. ImageFrameResult is the one concrete kind, a
 * value type whose equality, hash and text form depend only on that image.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.ScanImage;

public abstract class FrameResult extends StepResult {
    private FrameResult(ScanImage scanImage) {
        super(scanImage, null);
    }

    /**
     * The marker argument is ignored, and the image goes straight to StepResult with a null second
     * argument.
     */
    public FrameResult(ScanImage scanImage, DefaultConstructorMarker marker) {
        this(scanImage);
    }

    public static final class ImageFrameResult extends FrameResult {
        private final ScanImage image;

        public ImageFrameResult(ScanImage scanImage) {
            super(scanImage, null);
            Intrinsics.checkNotNullParameter(scanImage, "image");
            this.image = scanImage;
        }

        @Override
        public ScanImage getImage() {
            return this.image;
        }

        @Override
        public boolean equals(Object other) {
            // Two results are equal when both are ImageFrameResult and their images are equal by
            // ScanImage.equals. The same object short-circuits to true.
            if (this != other) {
                return (other instanceof ImageFrameResult) && Intrinsics.areEqual(getImage(), ((ImageFrameResult) other).getImage());
            }
            return true;
        }

        @Override
        public int hashCode() {
            ScanImage image = getImage();
            if (image != null) {
                return image.hashCode();
            }
            // Zero is reachable only for a null image, which the constructor rejects.
            return 0;
        }

        @Override
        public String toString() {
            return "Result(image=" + getImage() + ")";
        }
    }
}
