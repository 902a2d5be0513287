/*
 * Singleton tracked event; INSTANCE is the sole object and getEventName returns the constant
 * "go_next_nfc_results".
 */
package com.welrora.fourthlinekyc;

public final class GoNextNfcResultsEvent extends TrackedEvent {
    public static final GoNextNfcResultsEvent INSTANCE = new GoNextNfcResultsEvent();
    private static final String EVENT_NAME = "go_next_nfc_results";

    private GoNextNfcResultsEvent() {
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
