/*
 * Records a temporary video through the supplied VideoRecorder and, on stop, trims it to the first
 * interval from the interval source into a new video file. setRecorder must come before start, and
 * start before stop; start does nothing unless enabled. Temp files are deleted after every stop,
 * whatever its outcome.
 */
package com.welrora.vision.internal

import arrow.core.Try
import arrow.core.failure
import java.net.URI

internal class VideoRecorderManagerInternal(
    private val enabled: Boolean,
    private val videoFilesManager: VideoFilesManager,
    private val videoTrimmer: FileRangeWriter,
    private val intervalDataSource: ValueSource<List<Pair<Long, Long>>>
) : VideoRecorderManager {

    private var recorder: VideoRecorder? = null
    private var recording = false

    override suspend fun stop(): Try<URI?> = try {
        if (!recording) throw recordingFailure
        // Cleared before stopping, so a second stop call fails even if stop throws.
        recording = false
        val tempVideoFile = recorder!!.stop()
        // Only the first (start, stop) pair is used; an empty interval list gives a successful
        // null URI and no output file.
        Try.just(intervalDataSource.get().firstOrNull()?.let { (startTimeMillis, stopTimeMillis) ->
            val resultVideo = videoFilesManager.createVideoFile()
            videoTrimmer.write(
                tempVideoFile.path,
                resultVideo.path,
                startTimeMillis,
                stopTimeMillis
            )
            resultVideo.toURI()
        })
    } catch (e: Throwable) {
        // Without recording enabled a failed stop yields no video instead of an error
        if (enabled) recordingFailure.failure() else Try.just(null)
    }.also {
        videoFilesManager.deleteTempFiles()
    }

    override fun setRecorder(recorder: VideoRecorder?) {
        this.recorder = recorder
    }

    override fun start() {
        runIfEnabled {
            recorder!!.start(videoFilesManager.createTempFile())
            // Set only after recorder start returns, so a throwing start leaves stop reporting
            // failure.
            recording = true
        }
    }

    private fun runIfEnabled(block: () -> Unit) {
        if (enabled) block()
    }

    companion object {
        @Deprecated("Won't be used in fallback mode")
        private val recordingFailure = ScanException.ScanError(ScannerErrorCode.RECORDING_FAILED, null)
    }
}
