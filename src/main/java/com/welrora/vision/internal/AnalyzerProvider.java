package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

public final class AnalyzerProvider implements Provider {

    @Override
    public DocumentDetectionProcessor get() {
        return provideAnalyzer(null, null, null);
    }

    /**
     * Builds the document detection processor from the area provider and the image mapper, and
     * runs Preconditions.c on the result.
     */
    public static DocumentDetectionProcessor provideAnalyzer(SessionComponentModule componentFactory, DetectionAreaProvider detectionAreaProvider, Transformer<Pair<Image, ScannerImage>, ScanImage> mapper) {
        DocumentDetectionProcessor processor = componentFactory.createDetectionProcessor(detectionAreaProvider, mapper);
        Preconditions.checkNotNull(processor);
        return processor;
    }

}
