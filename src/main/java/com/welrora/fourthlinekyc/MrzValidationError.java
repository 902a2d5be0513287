/*
 * Names the four MRZ check digits whose mismatch a read can report.
 */
package com.welrora.fourthlinekyc;

/**
 * A check of the machine-readable zone that failed.
 */
public enum MrzValidationError {
   INVALID_TOTAL_CHECKSUM,
   INVALID_DOCUMENT_NUMBER_CHECKSUM,
   INVALID_BIRTH_DATE_CHECKSUM,
   INVALID_EXPIRY_DATE_CHECKSUM
}
