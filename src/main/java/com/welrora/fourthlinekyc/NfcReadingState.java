/*
 * Gives the chip reader's progress as one of four successive states.
 */
package com.welrora.fourthlinekyc;

/**
 * The steps of reading a document chip, in the order the scan goes through them.
 */
public enum NfcReadingState {
   LOOKING_FOR_DOCUMENT,
   CONNECTING_TO_DOCUMENT,
   AUTHENTICATING,
   READING_DATA
}
