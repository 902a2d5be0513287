/*
 * Builds the selfie step wrapper from an automatic and a manual interactor through the module,
 * throwing NullPointerException with the fixed message if the module returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.SelfieStep;

/**
 * Gets SelfieStepWrapper{@code <SelfieStep>} from RecordingModule.createSelfieStep on every call.
 */
public final class SelfieStepFactory {
    public static SelfieStepWrapper<SelfieStep> create(RecordingModule module, Interactor<SelfieStep> automatic, Interactor<SelfieStep> manual) {
        return Preconditions.checkNotNull(module.createSelfieStep(automatic, manual), "Cannot return null from a non-@Nullable @Provides method");
    }
}
