package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanStep;
import javax.inject.Provider;

public final class DocumentViewModelProvider implements Provider<VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning>> {
    private final SessionComponentModule module;
    private final Provider<Camera2Controller> engineSettingsProvider;
    private final Provider<ImageDataSource> imageDataSourceProvider;
    private final Provider<CameraConfig> cameraConfigProvider;
    private final Provider<Scanner<DocumentScannerStep, ScanStep, DocumentWarning>> scannerProvider;

    public DocumentViewModelProvider(SessionComponentModule module, Provider<Camera2Controller> engineSettingsProvider, Provider<ImageDataSource> imageDataSourceProvider, Provider<CameraConfig> cameraConfigProvider, Provider<Scanner<DocumentScannerStep, ScanStep, DocumentWarning>> scannerProvider) {
        this.module = module;
        this.engineSettingsProvider = engineSettingsProvider;
        this.imageDataSourceProvider = imageDataSourceProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.scannerProvider = scannerProvider;
    }

    public static DocumentViewModelProvider create(SessionComponentModule module, Provider<Camera2Controller> engineSettingsProvider, Provider<ImageDataSource> imageDataSourceProvider, Provider<CameraConfig> cameraConfigProvider, Provider<Scanner<DocumentScannerStep, ScanStep, DocumentWarning>> scannerProvider) {
        return new DocumentViewModelProvider(module, engineSettingsProvider, imageDataSourceProvider, cameraConfigProvider, scannerProvider);
    }

    @Override
    public VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> get() {
        return provideViewModel(module, engineSettingsProvider.get(), imageDataSourceProvider.get(), cameraConfigProvider.get(), scannerProvider.get());
    }

    /**
     * Builds the document-scanning view model from settings, image source, camera config and
     * scanner. The type is fixed to document steps and warnings.
     */
    public static VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> provideViewModel(SessionComponentModule componentFactory, Camera2Controller engineSettings, ImageDataSource imageDataSource, CameraConfig cameraConfig, Scanner<DocumentScannerStep, ScanStep, DocumentWarning> scanner) {
        VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> engine = componentFactory.createViewModel(engineSettings, imageDataSource, cameraConfig, scanner);
        Preconditions.checkNotNull(engine);
        return engine;
    }

}
