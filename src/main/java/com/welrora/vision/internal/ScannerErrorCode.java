/*
 * Failure reasons for the scanner; ErrorReasonMaps indexes its tables by these ordinals, which
 * follow this declaration order.
 */
package com.welrora.vision.internal;

public enum ScannerErrorCode {
    UNKNOWN,
    TIMEOUT,
    CONTENT_DISAPPEARED,
    CAMERA_PERMISSION_NOT_GRANTED,
    CAMERA_NOT_AVAILABLE,
    MANUAL_MODE_NOT_ALLOWED,
    RECORDING_FAILED,
    SCANNER_INTERRUPTED,
    TAKE_SNAPSHOT_NOT_ALLOWED,
    MOVE_TO_NEXT_NOT_ALLOWED,
    RESET_CURRENT_STEP_NOT_ALLOWED,
    RECOGNITION_MODELS_NOT_DOWNLOADED
}
