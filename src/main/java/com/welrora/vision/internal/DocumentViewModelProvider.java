/*
 * Provider of the document-scanning view model. On each get it takes the camera controller, image
 * data source, camera config and scanner from their providers and has the session module assemble
 * them. The static provideViewModel does the same with plain values, and a null view model throws
 * NullPointerException. Nothing is cached, so every get builds from what the four providers return
 * at that moment.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.ScanStep;
import javax.inject.Provider;

public final class DocumentViewModelProvider implements Provider<VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning>> {
    private final SessionComponentModule module;
    /**
     * Each provider is read once per get, in the order camera controller, image source, config,
     * scanner.
     */
    private final Provider<Camera2Controller> camera2ControllerProvider;
    private final Provider<ImageDataSource> imageDataSourceProvider;
    private final Provider<CameraConfig> cameraConfigProvider;
    /**
     * The scanner's type parameters must match the view model's (DocumentScannerStep, ScanStep,
     * DocumentWarning) for the module call to accept it.
     */
    private final Provider<Scanner<DocumentScannerStep, ScanStep, DocumentWarning>> scannerProvider;

    public DocumentViewModelProvider(SessionComponentModule module, Provider<Camera2Controller> camera2ControllerProvider, Provider<ImageDataSource> imageDataSourceProvider, Provider<CameraConfig> cameraConfigProvider, Provider<Scanner<DocumentScannerStep, ScanStep, DocumentWarning>> scannerProvider) {
        this.module = module;
        this.camera2ControllerProvider = camera2ControllerProvider;
        this.imageDataSourceProvider = imageDataSourceProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.scannerProvider = scannerProvider;
    }

    public static DocumentViewModelProvider create(SessionComponentModule module, Provider<Camera2Controller> camera2ControllerProvider, Provider<ImageDataSource> imageDataSourceProvider, Provider<CameraConfig> cameraConfigProvider, Provider<Scanner<DocumentScannerStep, ScanStep, DocumentWarning>> scannerProvider) {
        // Only stores the module and providers; nothing is built until get.
        return new DocumentViewModelProvider(module, camera2ControllerProvider, imageDataSourceProvider, cameraConfigProvider, scannerProvider);
    }

    @Override
    public VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> get() {
        return provideViewModel(module, camera2ControllerProvider.get(), imageDataSourceProvider.get(), cameraConfigProvider.get(), scannerProvider.get());
    }

    /**
     * Builds the document-scanning view model from the camera controller, image source, camera config and
     * scanner. The type is fixed to document steps and warnings.
     */
    public static VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> provideViewModel(SessionComponentModule module, Camera2Controller camera2Controller, ImageDataSource imageDataSource, CameraConfig cameraConfig, Scanner<DocumentScannerStep, ScanStep, DocumentWarning> scanner) {
        VisionViewModel<DocumentScannerStep, ScanStep, DocumentWarning> viewModel = module.createViewModel(camera2Controller, imageDataSource, cameraConfig, scanner);
        Preconditions.checkNotNull(viewModel);
        return viewModel;
    }

}
