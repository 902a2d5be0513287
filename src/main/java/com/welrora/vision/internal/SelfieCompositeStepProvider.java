/*
 * Passes the composite step to the component's provideStep and returns its selfie step, with
 * checkNotNull throwing NullPointerException if the component yields null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelfieCompositeStepProvider {
    /**
     * The selfie step comes entirely from the component for the given composite step.
     */
    public static SelfieCompositeStep provideStep(RecordingModule visionComponent, CompositeStep compositeStep) {
        SelfieCompositeStep step = visionComponent.provideStep(compositeStep);
        Preconditions.checkNotNull(step);
        return step;
    }
}
