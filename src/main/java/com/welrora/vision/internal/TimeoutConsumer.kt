/*
 * Fails a scan that runs too long: start() stores the current time, and each process() compares
 * the elapsed time with the duration converted to milliseconds.
 */
package com.welrora.vision.internal

import com.welrora.fourthlinekyc.TimestampProvider
import java.util.concurrent.TimeUnit

/**
 * Precondition that fails with TimeoutError once the duration has passed since start().
 */
open class TimeoutConsumer(
    open val timestampProvider: TimestampProvider,
    open val timeoutDuration: Long,
    open val timeUnit: TimeUnit
) : ManagedCollector<Unit> {

    private var startedAt: Long? = null

    override suspend fun process(t: Unit) {
        val start = startedAt ?: return
        // Example: 5 SECONDS becomes 5000 ms, and a frame exactly 5000 ms after start already
        // throws.
        if (timestampProvider.now() - start >= timeUnit.toMillis(timeoutDuration)) {
            throw ScanException.TimeoutError.INSTANCE
        }
    }

    override fun start() {
        startedAt = timestampProvider.now()
    }

    override fun stop() {
        startedAt = null
    }
}
