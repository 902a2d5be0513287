/*
 * Supplies the one tracked event that reports the "location_enable_permission" name; callers share
 * INSTANCE, and getEventName always returns that constant.
 */
package com.welrora.fourthlinekyc;

/**
 * Singleton tracked event, reported under the name "location_enable_permission".
 */
public final class LocationEnablePermissionEvent extends TrackedEvent {
    public static final LocationEnablePermissionEvent INSTANCE = new LocationEnablePermissionEvent();
    private static final String EVENT_NAME = "location_enable_permission";

    /**
     * Private so that INSTANCE stays the only object.
     */
    private LocationEnablePermissionEvent() {
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
