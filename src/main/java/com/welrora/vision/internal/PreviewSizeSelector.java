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

/**
 * Picks the ImageReader output size once, at construction; getImageSize returns that choice, or
 * 1x1 when no size could be looked up.
 */
public final class PreviewSizeSelector extends CameraConfig {
    @Deprecated
    private static final Size DEFAULT_SIZE = new Size(1, 1);
    private final Size previewSize2;

    public PreviewSizeSelector(CameraManager cameraManager, CameraConfig.CameraFacing cameraFacing,
                               Display display) {
        super(cameraManager, cameraFacing, display);
        Intrinsics.checkNotNullParameter((Object) cameraManager, "delegate");
        Intrinsics.checkNotNullParameter((Object) cameraFacing, "cameraDirection");
        Intrinsics.checkNotNullParameter((Object) display, "display");
        // Runs during construction, so camera errors and NoSizeError surface from the constructor.
        this.previewSize2 = chooseSize(ImageReader.class, true);
    }

    @Override
    public Size getImageSize() {
        return this.previewSize2;
    }

    /**
     * Returns null when the consumer class is unsupported, no camera id is set, or the camera has
     * no stream configuration map.
     */
    private final Size selectOutputSize(Class<?> cls) {
        try {
            if (!StreamConfigurationMap.isOutputSupportedFor(cls)) {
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
            Size[] outputSizes = streamConfigurationMap.getOutputSizes(cls);
            Intrinsics.checkNotNullExpressionValue(outputSizes, "streamConfigurationMap.g…es(expectedConsumerClass)");

            // Only sizes with the aspect ratio of the base class's choice for this consumer are
            // considered, widest first.
            List<Size> obj2 = filterByAspect(outputSizes, chooseSize(cls));
            Collection<Size> destination$iv$iv = new ArrayList<>();
            for (Size element$iv$iv : obj2) {
                if (element$iv$iv.getHeight() >= 1080) {
                    destination$iv$iv.add(element$iv$iv);
                }
            }
            // smallest size that is at least 1080 high
            Size smallestHd;
            Iterator<Size> iterator2 = destination$iv$iv.iterator();
            if (!iterator2.hasNext()) {
                smallestHd = null;
            } else {
                smallestHd = iterator2.next();
                if (iterator2.hasNext()) {
                    int it = smallestHd.getHeight();
                    do {
                        Size next = iterator2.next();
                        int it2 = next.getHeight();
                        // Strict comparison keeps the widest of equal heights, since the list is
                        // widest first.
                        if (it > it2) {
                            smallestHd = next;
                            it = it2;
                        }
                    } while (iterator2.hasNext());
                }
            }

            Size size = smallestHd;
            if (size == null) {
                // otherwise the tallest size available
                Size largestSize = null;
                Iterator<Size> iterator = obj2.iterator();
                if (iterator.hasNext()) {
                    largestSize = iterator.next();
                    if (iterator.hasNext()) {
                        int it3 = largestSize.getHeight();
                        do {
                            Size next2 = iterator.next();
                            int it4 = next2.getHeight();
                            // Strict comparison keeps the widest of equal heights here too.
                            if (it3 < it4) {
                                largestSize = next2;
                                it3 = it4;
                            }
                        } while (iterator.hasNext());
                    }
                }

                size = largestSize;
            }
            // Reached only when no size has the required aspect ratio.
            if (size == null) {
                throw ValueErrors.NoSizeError.INSTANCE;
            }
            return preferLargerSize(obj2, size);
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    /**
     * A size wider than about 2743 px (1920 / 0.7) is kept; otherwise the widest listed size
     * narrower than that replaces it. Example: widths 4000, 2560 and 1920 with 1920 chosen give
     * 2560.
     */
    private final Size preferLargerSize(List<Size> list, Size size) {
        if (1920.0f / ((float) size.getWidth()) < 0.7f) {
            return size;
        }
        ListIterator<Size> listIterator = list.listIterator();
        while (listIterator.hasNext() && !Intrinsics.areEqual(listIterator.next(), size)) {
        }
        // Walks from the chosen size toward wider ones; the last match, the widest qualifying
        // size, wins.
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
            // Exact float equality holds for equal ratios: 1920x1080 and 1280x720 divide to the
            // same float, while 1440x1080 does not.
            if (valueOf == null || Intrinsics.areEqual(((float) candidate.getWidth()) / ((float) candidate.getHeight()), valueOf)) {
                arrayList.add(candidate);
            }
        }
        return CollectionsKt.sortedWith(
                arrayList,
                new WidthComparator<>()
        );
    }

    private final Size chooseSize(Class<?> cls, boolean z) {
        if (!z) {
            // The false branch defers to the CameraConfig choice, which filterByAspect also uses
            // for its target ratio.
            return super.chooseSize(cls);
        }
        Size selectOutputSize = selectOutputSize(cls);
        return selectOutputSize != null ? selectOutputSize : DEFAULT_SIZE;
    }

    // Rethrows checked exceptions such as CameraAccessException unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
