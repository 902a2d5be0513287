/*
 * Coordinates one scan run over a step source and a video recorder. start() wires the step
 * source's three callbacks back into this class, records a start event, starts recording and then
 * the steps. finish() stops recording in a coroutine and reports either the recorder's failure or
 * the collected step results with metadata and video URI. Every scan event reaches the metadata
 * collector through record(). The running flag gates resume(), and this scope owns all launched
 * work until release() cancels it.
 */
package com.welrora.vision.internal

import com.welrora.fourthlinekyc.LocationProvider
import com.welrora.fourthlinekyc.ScanMetadata
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.TimestampProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Drives the step source: starts and stops the video, records the scan events into the metadata
 * collector, passes step events to the listener and, when the last step is done, reports the
 * collected StepResults. Failures that only mean "nothing found in this frame" (ScanFailure) are
 * dropped here.
 */
internal class ScannerImpl<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING>(
    private val listener: ScannerListener<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING>,
    private val videoRecorderManager: VideoRecorderManager,
    private val stepSource: StepSource<SCANNER_STEP>,
    private val timestampProvider: TimestampProvider,
    private val locationProvider: LocationProvider,
    private val metadataCollector: MetadataCollector,
    private val triggerRepository: TriggerRepositoryImpl,
    context: CoroutineContext
) : Scanner<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING>, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine, such as a metadata write, from cancelling
     * the scope and its other children; release() cancels them all.
     */
    override val coroutineContext: CoroutineContext = context + SupervisorJob()

    /**
     * Results of successful steps in arrival order; cleared on every start() and copied when
     * finishing.
     */
    private val stepResults = mutableListOf<StepResult>()
    private var running = false

    override fun getScannerCallback(): ScannerListener<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> = listener

    override fun getStepConfig(): StepConfig<SCANNER_STEP>? = stepSource.stepConfig

    override fun getVideoRecorderManager(): VideoRecorderManager = videoRecorderManager

    override fun start() {
        // A second start() while running is ignored, so callbacks are not rewired and results are
        // not cleared mid-run.
        if (running) return
        running = true
        stepResults.clear()
        stepSource.stepConfigCallback = { config ->
            record(OnStepUpdate(config, timestampProvider.now()))
            listener.onStep(config.stepType)
        }
        stepSource.resultCallback = ::onStepEvent
        stepSource.completionCallback = { success -> if (success) finish() }
        record(StartEvent(timestampProvider.now()))
        try {
            videoRecorderManager.start()
        } catch (e: Throwable) {
            // If recording cannot start, the step source is never started and the listener gets a
            // RECORDING_FAILED error instead.
            listener.onResult(ScanResult.Failure(ScanException.ScanError(ScannerErrorCode.RECORDING_FAILED, null)))
            return
        }
        stepSource.start()
    }

    private fun onStepEvent(result: ScanResult<StepResult>) {
        if (result is ScanResult.Failure && result.error is ScanException.ScanFailure) return
        if (result is ScanResult.Success) {
            stepResults += result.value
            record(TimedEvent(timestampProvider.now()))
        }
        listener.onScannerEvent(this, result)
    }

    private fun finish() {
        running = false
        record(OnRecordingStop(timestampProvider.now()))
        launch {
            val video = videoRecorderManager.stop()
            // Copied inside the coroutine, after the recorder has stopped.
            val results = stepResults.toList()
            listener.onResult(
                video.fold(
                    { ScanResult.Failure(it) },
                    { uri -> ScanResult.Success(StepResults(results, ScanMetadata(timestampProvider.timestamp, locationProvider.location), uri)) }
                )
            )
        }
    }

    private fun record(event: TimestampedBase) {
        // UNDISPATCHED runs process() on the caller's thread until its first suspension, so events
        // reach the collector in the order they were recorded.
        launch(start = CoroutineStart.UNDISPATCHED) { metadataCollector.process(event) }
    }

    /** Manual capture: hands the trigger to the step waiting for it. */
    override fun takeSnapshot() {
        launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                triggerRepository.process(Unit)
            } catch (e: Throwable) {
                // this@ScannerImpl names the scanner, since inside launch this is the coroutine's
                // scope.
                listener.onScannerEvent(this@ScannerImpl, ScanResult.Failure(e))
            }
        }
    }

    override fun moveToNext() {
        stepSource.advance()
    }

    override fun resetCurrentStep() {
        stepSource.reset()
    }

    override fun stop() {
        running = false
        stepSource.stop()
    }

    override fun pause() {
        stepSource.stop()
    }

    override fun resume() {
        if (running) stepSource.start()
    }

    override fun release() {
        stop()
        cancel()
    }
}
