package com.welrora.fourthlinekyc;

/**
 * Warnings of the selfie scanner; declaration order is their priority (first wins).
 */
public enum FaceWarning {
    DEVICE_NOT_STEADY,
    MULTIPLE_FACES,
    EYES_CLOSED
}
