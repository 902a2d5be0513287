package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class SessionModule implements rn2 {
    /**
     * The session comes from the component on every call.
     */
    public static Session provideSession(VisionComponent visionComponent) {
        Session session = visionComponent.provideSession();
        qn2.c(session);
        return session;
    }
}
