/*
 * Pairs a scan's end time with an optional latitude-longitude pair; neither is checked, so either
 * may be null, and both are fixed at construction.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;

import kotlin.Pair;

/**
 * When and where a scan finished.
 */
public final class ScanMetadata {
    private final Date timestamp;
    private final Pair<Double, Double> location;

    public ScanMetadata(Date timestamp, Pair<Double, Double> location) {
        this.timestamp = timestamp;
        this.location = location;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Pair<Double, Double> getLocation() {
        return location;
    }
}
