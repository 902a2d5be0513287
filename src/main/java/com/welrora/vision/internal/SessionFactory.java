package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.SessionConfig;
import com.welrora.fourthlinekyc.Supplier;

public final class SessionFactory implements Supplier {
    public static Session createSession(ModuleComponents component, SessionProvider<SessionConfig> sessionProvider) {
        Session instance = component.session(sessionProvider);
        // A null session from the component is rejected here instead of being returned.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
