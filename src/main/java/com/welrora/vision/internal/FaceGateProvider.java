package com.welrora.vision.internal;

import android.media.Image;

import kotlin.Pair;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanImage;
import javax.inject.Provider;

public final class FaceGateProvider implements Provider<FaceGate> {
    private final SessionComponentModule module;
    private final Provider<DetectionAreaProvider> detectionAreaProviderProvider;
    private final Provider<ImageSource> detectionSettingsProvider;
    private final Provider<CameraConfig> cameraConfigProvider;
    private final Provider<TextRecognizer> textRecognizerProvider;
    private final Provider<MrzFrameSelector> mrzFrameSelectorProvider;
    private final Provider<Transformer<Pair<Image, ScannerImage>, ScanImage>> mapperProvider;

    public FaceGateProvider(SessionComponentModule module, Provider<DetectionAreaProvider> detectionAreaProviderProvider, Provider<ImageSource> detectionSettingsProvider, Provider<CameraConfig> cameraConfigProvider, Provider<TextRecognizer> textRecognizerProvider, Provider<MrzFrameSelector> mrzFrameSelectorProvider, Provider<Transformer<Pair<Image, ScannerImage>, ScanImage>> mapperProvider) {
        this.module = module;
        this.detectionAreaProviderProvider = detectionAreaProviderProvider;
        this.detectionSettingsProvider = detectionSettingsProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.textRecognizerProvider = textRecognizerProvider;
        this.mrzFrameSelectorProvider = mrzFrameSelectorProvider;
        this.mapperProvider = mapperProvider;
    }

    public static FaceGateProvider create(SessionComponentModule module, Provider<DetectionAreaProvider> detectionAreaProviderProvider, Provider<ImageSource> detectionSettingsProvider, Provider<CameraConfig> cameraConfigProvider, Provider<TextRecognizer> textRecognizerProvider, Provider<MrzFrameSelector> mrzFrameSelectorProvider, Provider<Transformer<Pair<Image, ScannerImage>, ScanImage>> mapperProvider) {
        return new FaceGateProvider(module, detectionAreaProviderProvider, detectionSettingsProvider, cameraConfigProvider, textRecognizerProvider, mrzFrameSelectorProvider, mapperProvider);
    }

    @Override
    public FaceGate get() {
        return provideFaceGate(module, detectionAreaProviderProvider.get(), detectionSettingsProvider.get(), cameraConfigProvider.get(), textRecognizerProvider.get(), mrzFrameSelectorProvider.get(), mapperProvider.get());
    }

    /**
     * Forwards all six dependencies to createScanController in the same order, and runs
     * Preconditions.c on the result before returning it.
     */
    public static FaceGate provideFaceGate(SessionComponentModule componentFactory, DetectionAreaProvider detectionAreaProvider, ImageSource detectionSettings, CameraConfig cameraConfig, TextRecognizer textRecognizer, MrzFrameSelector mrzFrameSelector, Transformer<Pair<Image, ScannerImage>, ScanImage> mapper) {
        FaceGate controller = componentFactory.createFaceGate(detectionAreaProvider, detectionSettings, cameraConfig, textRecognizer, mrzFrameSelector, mapper);
        Preconditions.checkNotNull(controller);
        return controller;
    }

}
