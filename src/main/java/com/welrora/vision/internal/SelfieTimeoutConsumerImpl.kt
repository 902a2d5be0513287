package com.welrora.vision.internal

import com.welrora.fourthlinekyc.TimestampProvider
import java.util.concurrent.TimeUnit

internal class SelfieTimeoutConsumerImpl(
    override val timestampProvider: TimestampProvider,
    override val timeoutDuration: Long,
    override val timeUnit: TimeUnit
) : TimeoutConsumer(timestampProvider, timeoutDuration, timeUnit) {

    override suspend fun process(t: Unit) {
        // Any failure from the base timeout check, whatever its type, is reported as
        // ScanException.TimeoutError.
        try {
            super.process(t)
        } catch (e: Throwable) {
            throw ScanException.TimeoutError.INSTANCE
        }
    }
}
