/*
 * Names the four reasons a document chip read can end in error.
 */
package com.welrora.fourthlinekyc;

/**
 * Why a chip read stopped: NFC is switched off, or the step named here failed.
 */
public enum NfcError {
   NFC_NOT_ENABLED,
   CONNECTION_FAILED,
   AUTHENTICATION_FAILED,
   READING_FAILED
}
