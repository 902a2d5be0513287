/*
 * A single on/off switch behind one method.
 */
package com.welrora.fourthlinekyc;

/**
 * Feature switches read through a memoized supplier.
 */
interface FlagSet {
    boolean isEnabled();
}
