/*
 * The four selfie stages: one automatic capture, one manual capture and two head turns.
 */
package com.welrora.fourthlinekyc;

public enum SelfieStep {
    SELFIE,
    MANUAL_SELFIE,
    TURN_HEAD_LEFT,
    TURN_HEAD_RIGHT
}
