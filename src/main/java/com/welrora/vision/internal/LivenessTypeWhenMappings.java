package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.LivenessType;

// Maps LivenessType ordinals to switch case indices
public final class LivenessTypeWhenMappings {
    /**
     * Sized from values(), so every ordinal has a slot. Types other than NONE and HEAD_TURN stay
     * 0.
     */
    public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$LivenessType = new int[LivenessType.values().length];

    static {
        $SwitchMap$com$fourthline$fourthlinekyc$LivenessType[LivenessType.NONE.ordinal()] = 1;
        $SwitchMap$com$fourthline$fourthlinekyc$LivenessType[LivenessType.HEAD_TURN.ordinal()] = 2;
    }
}
