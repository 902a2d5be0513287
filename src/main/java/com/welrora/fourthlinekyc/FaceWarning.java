/*
 * Lists the selfie scanner's warnings from highest priority to lowest. DEVICE_NOT_STEADY comes
 * last, so every face problem wins over it.
 */
package com.welrora.fourthlinekyc;

/**
 * Warnings of the selfie scanner; declaration order is their priority (first wins), the order
 * StepViewBinder.getWarningMessage lists them in.
 */
public enum FaceWarning {
    FACE_NOT_DETECTED,
    MULTIPLE_FACES_DETECTED,
    FACE_NOT_IN_FRAME,
    FACE_TOO_CLOSE,
    FACE_TOO_FAR,
    FACE_YAW_TOO_BIG,
    EYES_CLOSED,
    DEVICE_NOT_STEADY
}
