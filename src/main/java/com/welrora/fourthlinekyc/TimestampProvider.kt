/*
 * Supplies the current time, and timestamp wraps now in a new Date, so overriding now changes
 * both.
 */
package com.welrora.fourthlinekyc

import java.util.Date

/**
 * The scanner's clock.
 */
open class TimestampProvider {
    open fun now(): Long = System.currentTimeMillis()

    open val timestamp: Date
        get() = Date(now())
}
