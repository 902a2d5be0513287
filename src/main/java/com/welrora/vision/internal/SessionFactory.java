package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.SessionConfig;
import javax.inject.Provider;

public final class SessionFactory {
    public static Session createSession(RecordingModule component, SessionProvider<SessionConfig> sessionProvider) {
        Session instance = component.session(sessionProvider);
        // A null session from the component is rejected here instead of being returned.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
