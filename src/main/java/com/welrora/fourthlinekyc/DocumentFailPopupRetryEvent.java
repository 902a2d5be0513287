/*
 * Tracked event singleton: the private constructor leaves INSTANCE as the only object, and
 * getEventName returns the fixed name "document_fail_popup_retry".
 */
package com.welrora.fourthlinekyc;

public final class DocumentFailPopupRetryEvent extends TrackedEvent {
    public static final DocumentFailPopupRetryEvent INSTANCE = new DocumentFailPopupRetryEvent();
    private static final String EVENT_NAME = "document_fail_popup_retry";

    private DocumentFailPopupRetryEvent() {
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
