/*
 * Static accessor for the automatic step timeout, built from the recording module.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets AutomaticStepTimeout from RecordingModule.provideAutomaticStepTimeout on every call.
 */
public final class AutomaticStepTimeoutProvider {
    public static AutomaticStepTimeout provide(RecordingModule module) {
        // A null from the module throws a NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(module.provideAutomaticStepTimeout(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
