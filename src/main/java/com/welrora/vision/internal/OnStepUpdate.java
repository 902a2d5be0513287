/*
 * Event carrying a step configuration and the time it was raised, with equality and hashing over
 * both values. The timestamp goes to TimestampedBase and is also stored here; getTimestamp returns
 * this copy.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.Intrinsics;

public final class OnStepUpdate<SCANNER_STEP> extends TimestampedBase {
    private final StepConfig<SCANNER_STEP> stepConfig;
    private final long timestamp;

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    public OnStepUpdate(StepConfig<SCANNER_STEP> stepConfig, long timestamp) {
        super(timestamp, null);
        Intrinsics.checkNotNullParameter(stepConfig, "stepConfig");
        this.stepConfig = stepConfig;
        this.timestamp = timestamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Generic types are erased at runtime, so an update of any step type can match once the
        // fields compare equal.
        if (!(obj instanceof OnStepUpdate)) {
            return false;
        }
        OnStepUpdate onStepUpdate = (OnStepUpdate) obj;
        return Intrinsics.areEqual(this.stepConfig, onStepUpdate.stepConfig) && getTimestamp() == onStepUpdate.getTimestamp();
    }

    public int hashCode() {
        StepConfig<SCANNER_STEP> stepConfig = this.stepConfig;
        long timestamp = getTimestamp();
        // The long is folded by XORing its high half into its low half. Example: stepConfig hash 2
        // and timestamp 5 give 2*31 + 5 = 67.
        return ((stepConfig != null ? stepConfig.hashCode() : 0) * 31) + (int) (timestamp ^ (timestamp >>> 32));
    }

    public String toString() {
        return "OnStepUpdate(stepConfig=" + this.stepConfig + ", timestamp=" + getTimestamp() + ")";
    }

}
