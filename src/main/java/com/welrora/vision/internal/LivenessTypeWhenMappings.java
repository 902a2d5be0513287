/*
 * Lookup table from LivenessCheckType ordinals to small case numbers, filled once when the class
 * loads.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.LivenessCheckType;

// Maps LivenessCheckType ordinals to switch case indices
public final class LivenessTypeWhenMappings {
    public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$LivenessCheckType = new int[LivenessCheckType.values().length];

    static {
        // Only NONE and HEAD_TURN get numbers; every other constant keeps the array default of 0.
        $SwitchMap$com$fourthline$fourthlinekyc$LivenessCheckType[LivenessCheckType.NONE.ordinal()] = 1;
        $SwitchMap$com$fourthline$fourthlinekyc$LivenessCheckType[LivenessCheckType.HEAD_TURN.ordinal()] = 2;
    }
}
