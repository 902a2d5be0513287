/*
 * Gathers event parameters in one Bundle and timing from a monotonic clock for the scanners'
 * trackers to log.
 */
package com.welrora.fourthlinekyc

import android.os.Bundle
import android.os.SystemClock
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Base of the scanners' trackers: events are logged to Firebase Analytics with the parameters
 * gathered in [params] since the last [reset], and [duration] is measured from the start time.
 */
open class ScanTracker {
    private var params = Bundle()
    /**
     * SystemClock.elapsedRealtime counts since boot and keeps counting in deep sleep, so
     * wall-clock changes do not affect durations.
     */
    private var startTime = currentTime()

    fun params(): Bundle = params

    fun logEvent(name: String) {
        Firebase.analytics.logEvent(name, params)
    }

    /**
     * Drops the gathered parameters; the start time stays.
     */
    fun reset() {
        // A new Bundle replaces the old one, so a bundle obtained earlier from params no longer
        // reaches later events.
        params = Bundle()
    }

    fun setStartTime(time: Long) {
        startTime = time
    }

    /**
     * Example: a start of 1,000 ms and a current time of 3,500 ms give a duration of 2.5 seconds.
     */
    fun currentTime(): Long = SystemClock.elapsedRealtime()

    /**
     * Seconds since the start time.
     */
    fun duration(): Double = (currentTime() - startTime) / 1000.0
}
