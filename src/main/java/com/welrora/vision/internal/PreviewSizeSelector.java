/*
 * Picks, once at construction, the output size used for ImageReader frames from the stream
 * configuration map of the camera that CameraConfig selects. Output sizes are narrowed to the
 * aspect ratio of the size from the base class chooseSize and sorted widest first. The smallest
 * size at least 1080 high is taken, else the tallest, and preferLargerSize may then move to a
 * wider one. A missing camera id or configuration map, or an unsupported consumer class, gives a
 * 1x1 size; no matching size throws NoSizeError.
 */
package com.welrora.vision.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.util.Size;
import android.view.Display;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class PreviewSizeSelector extends CameraConfig {
    @Deprecated
    private static final Size DEFAULT_SIZE = new Size(1, 1);
    private final Size imageSize;

    public PreviewSizeSelector(CameraManager cameraManager, CameraConfig.CameraFacing cameraFacing,
                               Display display) {
        super(cameraManager, cameraFacing, display);
        Intrinsics.checkNotNullParameter(cameraManager, "delegate");
        Intrinsics.checkNotNullParameter(cameraFacing, "cameraDirection");
        Intrinsics.checkNotNullParameter(display, "display");
        // Runs after super, so the camera id and manager that selectOutputSize reads are already
        // set.
        this.imageSize = chooseSize(ImageReader.class, true);
    }

    @Override
    public Size getImageSize() {
        return this.imageSize;
    }

    private final Size selectOutputSize(Class<?> consumerClass) {
        try {
            if (!StreamConfigurationMap.isOutputSupportedFor(consumerClass)) {
                return null;
            }
            if (getCameraId() == null) {
                return null;
            }
            StreamConfigurationMap streamConfigurationMap = getCameraManager().getCameraCharacteristics(getCameraId())
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap == null) {
                return null;
            }
            Size[] outputSizes = streamConfigurationMap.getOutputSizes(consumerClass);
            Intrinsics.checkNotNullExpressionValue(outputSizes, "streamConfigurationMap.g…es(expectedConsumerClass)");

            // The one-argument chooseSize is the base-class method. A null result keeps every
            // output size.
            List<Size> matchingSizes = filterByAspect(outputSizes, chooseSize(consumerClass));
            Collection<Size> hdSizes = new ArrayList<>();
            for (Size candidate : matchingSizes) {
                if (candidate.getHeight() >= 1080) {
                    hdSizes.add(candidate);
                }
            }
            // smallest size that is at least 1080 high
            Size smallestHd;
            Iterator<Size> hdIterator = hdSizes.iterator();
            if (!hdIterator.hasNext()) {
                smallestHd = null;
            } else {
                smallestHd = hdIterator.next();
                if (hdIterator.hasNext()) {
                    int smallestHeight = smallestHd.getHeight();
                    do {
                        Size next = hdIterator.next();
                        int nextHeight = next.getHeight();
                        if (smallestHeight > nextHeight) {
                            smallestHd = next;
                            smallestHeight = nextHeight;
                        }
                    } while (hdIterator.hasNext());
                }
            }

            Size size = smallestHd;
            if (size == null) {
                // otherwise the tallest size available
                Size largestSize = null;
                Iterator<Size> iterator = matchingSizes.iterator();
                if (iterator.hasNext()) {
                    largestSize = iterator.next();
                    if (iterator.hasNext()) {
                        int largestHeight = largestSize.getHeight();
                        do {
                            Size nextSize = iterator.next();
                            int nextHeight = nextSize.getHeight();
                            if (largestHeight < nextHeight) {
                                largestSize = nextSize;
                                largestHeight = nextHeight;
                            }
                        } while (iterator.hasNext());
                    }
                }

                size = largestSize;
            }
            if (size == null) {
                throw ValueErrors.NoSizeError.INSTANCE;
            }
            return preferLargerSize(matchingSizes, size);
        } catch (Throwable thrown) {
            // Rethrows unchecked, so CameraAccessException from getCameraCharacteristics and
            // NoSizeError both leave the method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    private final Size preferLargerSize(List<Size> list, Size size) {
        // The test means width above about 2743 (1920 / 0.7). A size already that wide is kept as
        // chosen.
        if (1920.0f / ((float) size.getWidth()) < 0.7f) {
            return size;
        }
        // Moves the cursor just past the chosen size. The chosen size always comes from this list,
        // so it is found.
        ListIterator<Size> listIterator = list.listIterator();
        while (listIterator.hasNext() && !Intrinsics.areEqual(listIterator.next(), size)) {
        }
        // Walks back toward wider sizes, starting with the chosen one. The last match is the
        // widest size narrower than about 2743. For widths [4000, 2560, 1920] with 1920 chosen,
        // 1920 matches, then 2560 matches, and 4000 fails, so 2560 is returned.
        while (listIterator.hasPrevious()) {
            Size previous = listIterator.previous();
            if (1920.0f / ((float) previous.getWidth()) > 0.7f) {
                size = previous;
            }
        }
        return size;
    }

    // Keeps the sizes with the given aspect ratio (all when none is given), widest first.
    private final List<Size> filterByAspect(Size[] sizeArr, Size size) {
        Float valueOf;
        if (size != null) {
            valueOf = Float.valueOf(((float) size.getWidth()) / ((float) size.getHeight()));
        } else {
            valueOf = null;
        }
        Collection<Size> arrayList = new ArrayList<>();
        for (Size candidate : sizeArr) {
            // Compares ratios as exact floats. 1920x1080 and 1280x720 both give 16/9 and match,
            // while 1440x1080 does not.
            if (valueOf == null || Intrinsics.areEqual(((float) candidate.getWidth()) / ((float) candidate.getHeight()), valueOf)) {
                arrayList.add(candidate);
            }
        }
        return CollectionsKt.sortedWith(
                arrayList,
                new WidthComparator<>()
        );
    }

    private final Size chooseSize(Class<?> consumerClass, boolean useOutputSizes) {
        if (!useOutputSizes) {
            return super.chooseSize(consumerClass);
        }
        Size selectOutputSize = selectOutputSize(consumerClass);
        // The 1x1 DEFAULT_SIZE covers the cases where selectOutputSize returns null instead of
        // throwing.
        return selectOutputSize != null ? selectOutputSize : DEFAULT_SIZE;
    }

    // Rethrows checked exceptions such as CameraAccessException unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
