package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.Supplier;

/**
 * Static helper that gets the selfie result step from the component instead of building one here.
 */
public final class ResultStepFactory implements Supplier {
    public static ResultStep<SelfieStep> create(ScannerComponent component, ImageDataSource imageDataSource, SelfieCompositeStep selfieCompositeStep) {
        ResultStep<SelfieStep> createResultStep = component.createResultStep(imageDataSource, selfieCompositeStep);
        Preconditions.c(createResultStep);
        return createResultStep;
    }
}
