/*
 * Static provider that has the recording module build the composite selfie step from the liveness
 * config, the wrapped selfie step and the two turn interactors. A null result throws
 * NullPointerException.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CompositeStepProvider {
    /**
     * Both interactors are forwarded in the order received, so swapping them at the call site
     * changes what the component receives.
     */
    public static CompositeStep provideCompositeStep(RecordingModule visionComponent, LivenessConfig selfieConfig, SelfieStepWrapper<SelfieStep> selfieStep, Interactor<SelfieStep> turnLeft, Interactor<SelfieStep> turnRight) {
        CompositeStep compositeStep = visionComponent.provideCompositeStep(selfieConfig, selfieStep, turnLeft, turnRight);
        Preconditions.checkNotNull(compositeStep);
        return compositeStep;
    }
}
