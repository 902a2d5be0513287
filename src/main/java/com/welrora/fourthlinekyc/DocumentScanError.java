/*
 * Lists the ways a document scan can end with an error.
 */
package com.welrora.fourthlinekyc;

public enum DocumentScanError {
    UNKNOWN,
    TIMEOUT,
    CAMERA_PERMISSION_NOT_GRANTED,
    CAMERA_NOT_AVAILABLE,
    RECORDING_FAILED,
    SCANNER_INTERRUPTED
}
