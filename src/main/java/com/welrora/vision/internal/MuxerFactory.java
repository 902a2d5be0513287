/*
 * Builds a Muxer by handing the recording config to RecordingModule.session. The static method
 * holds no state and returns what the module returns.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MuxerFactory {
    public static Muxer createSession(RecordingModule component, RecordingConfig sessionProvider) {
        Muxer instance = component.session(sessionProvider);
        // A null session from the component is rejected here instead of being returned.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
