package com.welrora.vision.internal

import arrow.core.Try
import arrow.core.failure
import arrow.core.recoverWith
import java.net.URI

internal class VideoRecorderManagerInternal(
    private val enabled: Boolean,
    private val videoFilesManager: VideoFilesManager,
    private val videoTrimmer: FileRangeWriter,
    private val intervalDataSource: ValueSource<List<Pair<Long, Long>>>
) : VideoRecorderManager {

    private var recorder: MediaRecorder? = null
    private var recording = false

    override suspend fun stop(): Try<URI?> = Try {
        if (!recording) throw recordingFailure
        // Cleared before stopping, so a second stop call fails even if stopRecording throws.
        recording = false
        val tempVideoFile = recorder!!.stopRecording()
        // Only the first interval is trimmed into the result file; an empty interval list yields a
        // null URI.
        intervalDataSource.get().firstOrNull()?.let { (startTimeMillis, stopTimeMillis) ->
            val resultVideo = videoFilesManager.resultFile
            videoTrimmer.write(
                tempVideoFile.path,
                resultVideo.path,
                startTimeMillis,
                stopTimeMillis
            )
            resultVideo.toURI()
        }
    }.recoverWith {
        // Without recording enabled a failed stop yields no video instead of an error
        if (enabled) recordingFailure.failure() else Try.just(null)
    }.also {
        // Runs after both success and failure, so temporary files are removed whatever stop
        // returns.
        videoFilesManager.cleanup()
    }

    override fun setRecorder(recorder: MediaRecorder?) {
        this.recorder = recorder
    }

    override fun start() {
        runIfEnabled {
            recorder!!.start(videoFilesManager.tempVideoFile)
            recording = true
        }
    }

    private fun runIfEnabled(block: () -> Unit) {
        if (enabled) block()
    }

    companion object {
        @Deprecated("Won't be used in fallback mode")
        private val recordingFailure = ScanError.Failure(ScannerErrorCode.RECORDING_FAILED)
    }
}
