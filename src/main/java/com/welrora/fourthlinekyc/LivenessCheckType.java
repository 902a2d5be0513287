/*
 * The liveness check modes a LivenessConfig can name.
 */
package com.welrora.fourthlinekyc;

public enum LivenessCheckType {
    NONE,
    HEAD_TURN
}
