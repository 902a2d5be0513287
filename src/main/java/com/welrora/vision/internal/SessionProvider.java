/*
 * Returns the component's provideSession result, throwing NullPointerException through
 * checkNotNull when it is null; nothing is cached.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvider {
    /**
     * The session comes from the component on every call.
     */
    public static Session provideSession(RecordingModule visionComponent) {
        Session session = visionComponent.provideSession();
        Preconditions.checkNotNull(session);
        return session;
    }
}
