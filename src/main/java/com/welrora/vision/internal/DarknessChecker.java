/*
 * Estimates how dark a camera frame is by sampling bytes of its first plane that fall inside the
 * detection area and folding them into a running average. If the result ends below 63, it throws a
 * warning listing DOCUMENT_TOO_DARK; otherwise it returns Unit. The buffer's read position is
 * saved first and restored on both the normal and the failing path.
 */
package com.welrora.vision.internal;

import android.media.Image;
import android.util.Size;

import com.welrora.fourthlinekyc.DocumentWarning;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.collections.CollectionsKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class DarknessChecker implements Processor<Image> {
    private final Size imageSize;
    private final DetectionAreaProvider detectionAreaProvider;

    public DarknessChecker(Size imageSize, DetectionAreaProvider detectionAreaProvider) {
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(detectionAreaProvider, "detectionAreaProvider");
        this.imageSize = imageSize;
        this.detectionAreaProvider = detectionAreaProvider;
    }

    /**
     * Byte index is read as row index / width and column index % width, and all four area bounds are
     * exclusive.
     */
    private boolean isInsideDetectionArea(int index, Size size, Rectangle area) {
        int row = index / size.getWidth();
        int column = index % size.getWidth();
        return row < area.getBottom() && row > area.getTop()
                && column > area.getLeft() && column < area.getRight();
    }

    @Override // com.welrora.vision.internal.Processor
    public Object process(Image image, Continuation<? super Unit> completion) {
        Image.Plane[] planes = image.getPlanes();
        Intrinsics.checkNotNullExpressionValue(planes, "input.planes");
        // A frame with no planes skips every check and passes.
        if (!(planes.length == 0)) {
            Rectangle detectionArea = this.detectionAreaProvider.getDetectionArea();
            Image.Plane plane = image.getPlanes()[0];
            Intrinsics.checkNotNullExpressionValue(plane, "input.planes[0]");
            ByteBuffer buffer = plane.getBuffer();
            int position = buffer.position();
            // Each sample halves the weight of everything before it: starting at 127, one sample
            // of 0 gives 63, which still passes, while a second gives 31, which fails.
            int brightness = 127;
            int offset = 0;
            try {
                // sample every 1000th byte of the first plane inside the detection area
                while (true) {
                    // The offset grows before the first read, so sampling starts at byte 1000 and
                    // byte 0 is never read.
                    offset += 1000;
                    int limit = buffer.limit();
                    if (limit <= offset) {
                        break;
                    }
                    if (isInsideDetectionArea(offset, this.imageSize, detectionArea)) {
                        // The absolute get leaves the buffer position alone, and the mask below
                        // turns the signed byte into 0 to 255.
                        byte value = buffer.get(offset);
                        brightness = (brightness + (value & 255)) / 2;
                    }
                }
                if (brightness < 63) {
                    throw new ScanException.WarningException(CollectionsKt.listOf(DocumentWarning.DOCUMENT_TOO_DARK), null, 2, null);
                }
            } catch (Throwable e) {
                // restore the buffer's read position before propagating
                ((Buffer) buffer).position(position);
                // rethrow always throws, so this throw is there only for the compiler, and checked
                // throwables pass through unwrapped.
                throw rethrow(e);
            }
            Buffer result2 = ((Buffer) buffer).position(position);
            Object obj = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result2 == obj) {
                return result2;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The unchecked cast to an inferred type lets any Throwable escape without being declared or
     * wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
