/*
 * Provider that builds a new barcode detection gate on every get by resolving its six dependencies
 * from their own providers. The constructor and create only store the providers, so nothing is
 * resolved until get. Each get asks every provider again, which can yield new instances from
 * providers that don't reuse them. The module is held directly and used as the receiver of
 * createBarcodeGate.
 */
package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

/**
 * Implements javax.inject Provider, so it fits wherever a Provider of DetectionGate is injected.
 */
public final class BarcodeGateProvider implements Provider<DetectionGate> {
    private final SessionComponentModule module;
    /**
     * Each field ending in Provider holds a provider of the named type, not the value itself; the
     * value is fetched only in get.
     */
    private final Provider<DetectionAreaProvider> detectionAreaProviderProvider;
    private final Provider<ImageSource> imageSourceProvider;
    private final Provider<CameraConfig> cameraConfigProvider;
    private final Provider<BarcodeRecognizer> barcodeRecognizerProvider;
    private final Provider<MrzFrameSelector> mrzFrameSelectorProvider;
    /**
     * Supplies the mapper that is passed last to createBarcodeGate.
     */
    private final Provider<Transformer<Pair<Image, Rectangle>, ScanImage>> mapperProvider;

    public BarcodeGateProvider(SessionComponentModule module, Provider<DetectionAreaProvider> detectionAreaProviderProvider, Provider<ImageSource> imageSourceProvider, Provider<CameraConfig> cameraConfigProvider, Provider<BarcodeRecognizer> barcodeRecognizerProvider, Provider<MrzFrameSelector> mrzFrameSelectorProvider, Provider<Transformer<Pair<Image, Rectangle>, ScanImage>> mapperProvider) {
        this.module = module;
        this.detectionAreaProviderProvider = detectionAreaProviderProvider;
        this.imageSourceProvider = imageSourceProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.barcodeRecognizerProvider = barcodeRecognizerProvider;
        this.mrzFrameSelectorProvider = mrzFrameSelectorProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * Static factory equal to the constructor.
     */
    public static BarcodeGateProvider create(SessionComponentModule module, Provider<DetectionAreaProvider> detectionAreaProviderProvider, Provider<ImageSource> imageSourceProvider, Provider<CameraConfig> cameraConfigProvider, Provider<BarcodeRecognizer> barcodeRecognizerProvider, Provider<MrzFrameSelector> mrzFrameSelectorProvider, Provider<Transformer<Pair<Image, Rectangle>, ScanImage>> mapperProvider) {
        return new BarcodeGateProvider(module, detectionAreaProviderProvider, imageSourceProvider, cameraConfigProvider, barcodeRecognizerProvider, mrzFrameSelectorProvider, mapperProvider);
    }

    @Override
    public DetectionGate get() {
        // The providers are asked in parameter order, so if one throws, the ones after it are
        // never called and no gate is built.
        return provideBarcodeGate(module, detectionAreaProviderProvider.get(), imageSourceProvider.get(), cameraConfigProvider.get(), barcodeRecognizerProvider.get(), mrzFrameSelectorProvider.get(), mapperProvider.get());
    }

    /**
     * Forwards all six dependencies to createBarcodeGate in the same order, and runs
     * Preconditions.checkNotNull on the result before returning it.
     */
    public static DetectionGate provideBarcodeGate(SessionComponentModule module, DetectionAreaProvider detectionAreaProvider, ImageSource imageSource, CameraConfig cameraConfig, BarcodeRecognizer barcodeRecognizer, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, Rectangle>, ScanImage> mapper) {
        DetectionGate barcodeGate = module.createBarcodeGate(detectionAreaProvider, imageSource, cameraConfig, barcodeRecognizer, mrzFrameSelector, mapper);
        Preconditions.checkNotNull(barcodeGate);
        return barcodeGate;
    }

}
