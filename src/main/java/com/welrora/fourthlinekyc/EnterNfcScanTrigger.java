/*
 * Singleton tracked event whose name is the fixed string enter_nfc_scan; the private constructor
 * leaves INSTANCE as the only object.
 */
package com.welrora.fourthlinekyc;

public final class EnterNfcScanTrigger extends TrackedEvent {
    public static final EnterNfcScanTrigger INSTANCE = new EnterNfcScanTrigger();
    private static final String eventName = "enter_nfc_scan";

    private EnterNfcScanTrigger() {
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
