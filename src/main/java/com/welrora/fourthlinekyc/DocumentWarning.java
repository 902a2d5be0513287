/*
 * Lists the document scanner's warnings. Reordering the constants changes which warning wins.
 */
package com.welrora.fourthlinekyc;

/**
 * Warnings of the document scanner; declaration order is their priority (first wins).
 */
public enum DocumentWarning {
    RECOGNITION_MODELS_NOT_DOWNLOADED,
    DOCUMENT_TOO_DARK,
    DEVICE_NOT_STEADY
}
