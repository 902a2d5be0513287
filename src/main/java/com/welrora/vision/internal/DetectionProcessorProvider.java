/*
 * Provider of the document detection processor. get takes the detection area provider and the
 * image-to-ScanImage mapper from their providers and has the session module combine them. The
 * static provideDetectionProcessor does the same with plain values, and a null processor throws
 * NullPointerException.
 */
package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

public final class DetectionProcessorProvider implements Provider<DocumentDetectionProcessor> {
    private final SessionComponentModule module;
    /**
     * Read anew on every get together with mapperProvider; no instance is kept in this class.
     */
    private final Provider<DetectionAreaProvider> detectionAreaProviderProvider;
    /**
     * Supplies the transformer from an Image paired with a Rectangle to a ScanImage that the
     * module receives as mapper.
     */
    private final Provider<Transformer<Pair<Image, Rectangle>, ScanImage>> mapperProvider;

    public DetectionProcessorProvider(SessionComponentModule module, Provider<DetectionAreaProvider> detectionAreaProviderProvider, Provider<Transformer<Pair<Image, Rectangle>, ScanImage>> mapperProvider) {
        this.module = module;
        this.detectionAreaProviderProvider = detectionAreaProviderProvider;
        this.mapperProvider = mapperProvider;
    }

    public static DetectionProcessorProvider create(SessionComponentModule module, Provider<DetectionAreaProvider> detectionAreaProviderProvider, Provider<Transformer<Pair<Image, Rectangle>, ScanImage>> mapperProvider) {
        return new DetectionProcessorProvider(module, detectionAreaProviderProvider, mapperProvider);
    }

    @Override
    public DocumentDetectionProcessor get() {
        // Each get fetches fresh dependencies before building, so repeated calls can give
        // processors built on different inputs.
        return provideDetectionProcessor(module, detectionAreaProviderProvider.get(), mapperProvider.get());
    }

    /**
     * Builds the document detection processor from the area provider and the image mapper, and
     * runs Preconditions.checkNotNull on the result.
     */
    public static DocumentDetectionProcessor provideDetectionProcessor(SessionComponentModule componentFactory, DetectionAreaProvider detectionAreaProvider, Transformer<Pair<Image, Rectangle>, ScanImage> mapper) {
        DocumentDetectionProcessor processor = componentFactory.createDetectionProcessor(detectionAreaProvider, mapper);
        Preconditions.checkNotNull(processor);
        return processor;
    }

}
