package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.SelfieConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class CompositeStepModule implements rn2 {
    /**
     * Both interactors are forwarded in the order received, so swapping them at the call site
     * changes what the component receives.
     */
    public static CompositeStep provideCompositeStep(VisionComponent visionComponent, SelfieConfig selfieConfig, StepProvider<SelfieStep> stepProvider, Interactor<SelfieStep> interactor, Interactor<SelfieStep> interactor2) {
        CompositeStep compositeStep = visionComponent.provideCompositeStep(selfieConfig, stepProvider, interactor, interactor2);
        qn2.c(compositeStep);
        return compositeStep;
    }
}
