package com.welrora.vision.internal

import arrow.core.Try
import java.net.URI

/**
 * Records the scan video and hands back the trimmed result.
 */
interface VideoRecorderManager {
    suspend fun stop(): Try<URI?>
    fun setRecorder(recorder: VideoRecorder?)
    fun start()
}
