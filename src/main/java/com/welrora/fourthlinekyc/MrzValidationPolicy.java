/*
 * Lists three levels of MRZ check strictness a scan can be configured with.
 */
package com.welrora.fourthlinekyc;

/**
 * How many MRZ check failures a read may have and still be accepted.
 */
public enum MrzValidationPolicy {
    STRONG,
    NORMAL,
    WEAK
}
