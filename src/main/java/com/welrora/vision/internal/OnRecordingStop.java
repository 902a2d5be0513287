/*
 * A value event holding one timestamp; equality, hashing and the text form all depend on that
 * timestamp alone.
 */
package com.welrora.vision.internal;

public final class OnRecordingStop extends TimestampedBase {
    private final long timestamp;

    public OnRecordingStop(long timestamp) {
        super(timestamp, null);
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean equals(Object o) {
        if (this != o) {
            return (o instanceof OnRecordingStop)
                    && getTimestamp() == ((OnRecordingStop) o).getTimestamp();
        }
        return true;
    }

    public int hashCode() {
        long timestamp = getTimestamp();
        // Folds the high 32 bits into the low ones, giving the same value as Long.hashCode.
        return (int) (timestamp ^ (timestamp >>> 32));
    }

    public String toString() {
        return "OnRecordingStop(timestamp=" + getTimestamp() + ")";
    }
}
