/*
 * Immutable selfie-scanner settings set once in the constructor: three flags and a liveness check
 * type, each returned by a plain getter.
 */
package com.welrora.fourthlinekyc;

/**
 * Configuration of the selfie scanner.
 */
public final class LivenessConfig {
    private final boolean isTimeoutFallbackEnabled;
    private final boolean recordVideo;
    private final boolean manualModeAllowed;
    /**
     * Not null-checked in the constructor, so it holds whatever the caller passed.
     */
    private final LivenessCheckType livenessCheckType;

    /**
     * Three booleans in a row, so callers must keep the order: timeout fallback, record video,
     * manual mode. Swapped values compile and pass silently.
     */
    public LivenessConfig(boolean isTimeoutFallbackEnabled, boolean recordVideo, boolean manualModeAllowed, LivenessCheckType livenessCheckType) {
        this.isTimeoutFallbackEnabled = isTimeoutFallbackEnabled;
        this.recordVideo = recordVideo;
        this.manualModeAllowed = manualModeAllowed;
        this.livenessCheckType = livenessCheckType;
    }

    public boolean isTimeoutFallbackEnabled() {
        return isTimeoutFallbackEnabled;
    }

    public boolean getRecordVideo() {
        return recordVideo;
    }

    public boolean getManualModeAllowed() {
        return manualModeAllowed;
    }

    public LivenessCheckType getLivenessCheckType() {
        return livenessCheckType;
    }
}
