package com.welrora.fourthlinekyc;

/**
 * Singleton tracked event, reported under the name "location_enable_permission".
 */
public final class LocationPermissionTrigger extends TrackedEvent {
    public static final LocationPermissionTrigger INSTANCE = new LocationPermissionTrigger();
    private static final String eventName = "location_enable_permission";

    private LocationPermissionTrigger() {
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
