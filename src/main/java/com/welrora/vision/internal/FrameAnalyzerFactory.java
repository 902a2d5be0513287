/*
 * Static factory that passes the Image-and-Rectangle-to-ScanImage analyzer to the app module,
 * which returns a transformer from the same input to StepResult; a null result throws
 * NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.Image;
import com.welrora.fourthlinekyc.ScanImage;
import kotlin.Pair;

/**
 * Gets Transformer{@code <Pair{@code <Image, Rectangle>}, StepResult>} from AppModule.provideStepAnalyzer on every call.
 */
public final class FrameAnalyzerFactory {
    public static Transformer<Pair<Image, Rectangle>, StepResult> create(AppModule module, Transformer<Pair<Image, Rectangle>, ScanImage> analyzer) {
        return Preconditions.checkNotNull(module.provideStepAnalyzer(analyzer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
