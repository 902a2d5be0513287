/*
 * An immutable record of a scanner step type and two flags, whether to delay video and whether it
 * must be the last step, with equality, hashing and text all built from these three values.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StepConfig<SCANNER_STEP> {
    private final SCANNER_STEP step;
    private final boolean shouldDelayVideo;
    private final boolean shouldBeLastStep;

    public StepConfig(SCANNER_STEP step, boolean shouldDelayVideo, boolean shouldBeLastStep) {
        this.step = step;
        this.shouldDelayVideo = shouldDelayVideo;
        this.shouldBeLastStep = shouldBeLastStep;
    }

    // bits 2 and 4 of the mask select the default (false) for the two flags
    public StepConfig(Object step, boolean shouldDelayVideo, boolean shouldBeLastStep, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 makes both flags false whatever was passed, while mask 2 forces only
        // shouldDelayVideo to false and keeps shouldBeLastStep.
        this((SCANNER_STEP) step, (mask & 2) != 0 ? false : shouldDelayVideo, (mask & 4) != 0 ? false : shouldBeLastStep);
    }

    public boolean isLastStep() {
        return this.shouldBeLastStep;
    }

    public boolean shouldDelayVideoStep() {
        return this.shouldDelayVideo;
    }

    public SCANNER_STEP getStepType() {
        return this.step;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StepConfig) {
                StepConfig stepConfig = (StepConfig) o;
                // areEqual treats two null step types as equal, so configs without a step can
                // still match.
                if (Intrinsics.areEqual(step, stepConfig.step)
                        && shouldDelayVideo == stepConfig.shouldDelayVideo
                        && shouldBeLastStep == stepConfig.shouldBeLastStep) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines as (stepHash * 31 + delay) * 31 + last, with each flag as 1 or 0 and a null step as
     * 0; a null step with delay true and last false gives 31.
     */
    public int hashCode() {
        SCANNER_STEP step = this.step;
        int hashCode = (step != null ? step.hashCode() : 0) * 31;
        boolean delayFlag = this.shouldDelayVideo;
        // delayFlag keeps its value and lastFlag ends equal to shouldBeLastStep; the branches
        // below change neither result.
        boolean lastFlag = true;
        if (delayFlag) {
            delayFlag = true;
        }
        int i = (hashCode + (delayFlag ? 1 : 0)) * 31;
        boolean lastStep = this.shouldBeLastStep;
        if (!lastStep) {
            lastFlag = lastStep;
        }
        return i + (lastFlag ? 1 : 0);
    }

    public String toString() {
        return "StepConfig(stepType=" + step + ", shouldDelayVideo=" + shouldDelayVideo + ", shouldBeLastStep=" + shouldBeLastStep + ")";
    }
}
