/*
 * Abstract base that holds one immutable timestamp; subclasses use the public constructor, whose
 * marker argument is ignored and may be null.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TimestampedBase {

    private final long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    private TimestampedBase(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimestampedBase(long timestamp, DefaultConstructorMarker defaultConstructorMarker) {
        this(timestamp);
    }
}
