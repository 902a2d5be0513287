package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class StepModule implements rn2 {
    /**
     * The selfie step comes entirely from the component for the given composite step.
     */
    public static SelfieCompositeStep provideStep(VisionComponent visionComponent, CompositeStep compositeStep) {
        SelfieCompositeStep step = visionComponent.provideStep(compositeStep);
        qn2.c(step);
        return step;
    }
}
