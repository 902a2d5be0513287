package com.welrora.vision.internal;

import android.media.Image;

import com.welrora.fourthlinekyc.Pair;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.Supplier;

public final class AnalyzerProvider implements Supplier {

    @Override
    public DocumentDetectionProcessor get() {
        return provideAnalyzer(null, null, null);
    }

    /**
     * Builds the document detection processor from the area provider and the image mapper, and
     * runs Preconditions.c on the result.
     */
    public static DocumentDetectionProcessor provideAnalyzer(ComponentFactory componentFactory, DetectionAreaProvider detectionAreaProvider, Mapper<Pair<Image, ScannerImage>, ScanImage> mapper) {
        DocumentDetectionProcessor processor = componentFactory.createDetectionProcessor(detectionAreaProvider, mapper);
        Preconditions.c(processor);
        return processor;
    }

}
