/*
 * Asks the recording module for the selfie result step built from an image source and the selfie
 * composite step, and rejects a null result with a NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.SelfieStep;
import javax.inject.Provider;

public final class ResultStepFactory {
    public static StepSource<SelfieStep> create(RecordingModule component, ImageDataSource imageDataSource, SelfieCompositeStep selfieCompositeStep) {
        StepSource<SelfieStep> createResultStep = component.createResultStep(imageDataSource, selfieCompositeStep);
        Preconditions.checkNotNull(createResultStep);
        return createResultStep;
    }
}
