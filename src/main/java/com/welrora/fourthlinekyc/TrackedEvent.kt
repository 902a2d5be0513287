/*
 * Subclasses only name the event, and send and start forward to track, which logs that name with
 * null parameters.
 */
package com.welrora.fourthlinekyc

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * An analytics event that is logged under its name; track, send and start all log it.
 */
abstract class TrackedEvent {
    abstract val eventName: String

    fun track() = Firebase.analytics.logEvent(eventName, null)

    fun send() = track()

    fun start() = track()
}
