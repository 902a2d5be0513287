package com.welrora.fourthlinekyc;

/**
 * A check of the machine-readable zone that failed.
 */
public enum MrzValidationError {
   INVALID_TOTAL_CHECKSUM
}
