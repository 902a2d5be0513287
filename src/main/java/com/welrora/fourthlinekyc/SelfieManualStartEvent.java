/*
 * Singleton tracked event; the private constructor leaves INSTANCE as the only object, and
 * getEventName returns "selfie_manual_start".
 */
package com.welrora.fourthlinekyc;

public final class SelfieManualStartEvent extends TrackedEvent {
    public static final SelfieManualStartEvent INSTANCE = new SelfieManualStartEvent();
    private static final String EVENT_NAME = "selfie_manual_start";

    private SelfieManualStartEvent() {
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
