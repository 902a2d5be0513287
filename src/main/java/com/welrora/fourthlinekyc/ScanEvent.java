/*
 * Enumerates the errors ending a selfie scan; new values belong at the end so sent ordinals keep
 * their meaning.
 */
package com.welrora.fourthlinekyc;

/**
 * Errors that end a selfie scan. The ordinal travels in VisionErrorActivity's
 * "SCANNER_ERROR_ORDINAL" extra, so both ends read this one declaration order.
 */
public enum ScanEvent {
    UNKNOWN,
    RECOGNITION_MODELS_NOT_DOWNLOADED,
    TIMEOUT,
    FACE_DISAPPEARED,
    CAMERA_PERMISSION_NOT_GRANTED,
    CAMERA_NOT_AVAILABLE,
    MANUAL_SELFIE_NOT_ALLOWED,
    RECORDING_FAILED,
    SCANNER_INTERRUPTED
}
