/*
 * Assembles the selfie VisionViewModel by passing the camera controller, image source, camera
 * config and selfie scanner to the component's createVisionViewModel. The only logic added is the
 * null check: a null view model throws NullPointerException instead of reaching callers.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.FaceWarning;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import javax.inject.Provider;

/**
 * Static helper that gets the selfie view model from the component. All four arguments are
 * forwarded unchanged.
 */
public final class SelfieViewModelFactory {
    public static VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> create(RecordingModule component, Camera2Controller camera2Controller, ImageDataSource imageDataSource, CameraConfig cameraConfig, Scanner<SelfieStep, LivenessConfig, FaceWarning> scanner) {
        VisionViewModel<SelfieStep, LivenessConfig, FaceWarning> viewModel = component.createVisionViewModel(camera2Controller, imageDataSource, cameraConfig, scanner);
        Preconditions.checkNotNull(viewModel);
        return viewModel;
    }
}
