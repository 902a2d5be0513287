/*
 * Translates generic scanner callbacks into the selfie callback API: internal error codes become
 * ScanEvent values, warning lists become face warnings, and a successful run becomes a
 * SelfieScannerResult. The shared isActive flag makes the first error or final result terminal, so
 * step changes, warnings and further results are silenced afterwards. Intermediate events from
 * onScannerEvent only ever report failures or warnings; successful step results reach the callback
 * only through onResult.
 */
package com.welrora.vision.internal

import com.welrora.fourthlinekyc.FaceWarning
import com.welrora.fourthlinekyc.LivenessConfig
import com.welrora.fourthlinekyc.ScanEvent
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.SelfieMetadata
import com.welrora.fourthlinekyc.SelfieScannerCallback
import com.welrora.fourthlinekyc.SelfieScannerResult
import com.welrora.fourthlinekyc.SelfieStep

/**
 * Forwards selfie scanner events to SelfieScannerCallback, the counterpart of
 * DocumentScannerListener. After the first error or the result every later event is dropped.
 */
internal class SelfieScannerListener(
    private val callback: SelfieScannerCallback
) : ScannerListener<SelfieStep, LivenessConfig, FaceWarning> {
    /**
     * Cleared by the first error or success and never set back, so one instance serves a single
     * scan.
     */
    private var isActive = true

    /**
     * Any ScannerErrorCode not listed throws IllegalArgumentException rather than mapping to
     * UNKNOWN.
     */
    private fun toScanEvent(errorCode: ScannerErrorCode): ScanEvent = when (errorCode) {
        ScannerErrorCode.UNKNOWN -> ScanEvent.UNKNOWN
        ScannerErrorCode.TIMEOUT -> ScanEvent.TIMEOUT
        ScannerErrorCode.CONTENT_DISAPPEARED -> ScanEvent.FACE_DISAPPEARED
        ScannerErrorCode.CAMERA_PERMISSION_NOT_GRANTED -> ScanEvent.CAMERA_PERMISSION_NOT_GRANTED
        ScannerErrorCode.CAMERA_NOT_AVAILABLE -> ScanEvent.CAMERA_NOT_AVAILABLE
        ScannerErrorCode.MANUAL_MODE_NOT_ALLOWED -> ScanEvent.MANUAL_SELFIE_NOT_ALLOWED
        ScannerErrorCode.RECORDING_FAILED -> ScanEvent.RECORDING_FAILED
        ScannerErrorCode.SCANNER_INTERRUPTED -> ScanEvent.SCANNER_INTERRUPTED
        ScannerErrorCode.RECOGNITION_MODELS_NOT_DOWNLOADED -> ScanEvent.RECOGNITION_MODELS_NOT_DOWNLOADED
        else -> throw IllegalArgumentException("${errorCode.name} is not allowed for selfie scanner")
    }

    // Only the first error is reported; afterwards the listener stays inactive.
    private fun handleFailure(errorCode: ScannerErrorCode) {
        if (isActive) {
            // The flag drops before the mapping runs, so even an unmapped code that throws leaves
            // the listener inactive.
            isActive = false
            callback.onError(toScanEvent(errorCode))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyWarnings(warnings: List<Enum<*>>) {
        if (isActive) {
            // The cast is unchecked because of generic erasure; the list is passed on as it is.
            callback.setWarnings(warnings as List<FaceWarning>)
        }
    }

    /**
     * The selfie is the image of the first step; the head-turn steps only prove liveness.
     */
    override fun onResult(result: ScanResult<StepResults>) {
        // Failures with other exception types are ignored, and so is every result after the first
        // terminal one.
        when (result) {
            is ScanResult.Failure ->
                when (val throwable = result.error) {
                    is ScanException.ScanError -> handleFailure(throwable.error)
                    is ScanException.WarningException -> notifyWarnings(throwable.warnings)
                }
            is ScanResult.Success -> if (isActive) {
                isActive = false
                val value = result.value
                // first() throws NoSuchElementException if the run produced no step results.
                callback.onResult(
                    SelfieScannerResult(
                        value.stepResults.first().image,
                        SelfieMetadata(value.metadata.timestamp, value.metadata.location),
                        value.uri
                    )
                )
            }
        }
    }

    override fun onScannerEvent(
        scanner: Scanner<SelfieStep, LivenessConfig, FaceWarning>,
        result: ScanResult<StepResult>
    ) {
        // Successful step events are not forwarded here; only failures that arrive while active
        // are.
        if (isActive && result is ScanResult.Failure) {
            // Exceptions other than ScanError and WarningException are rethrown to whoever called
            // onScannerEvent.
            when (val throwable = result.error) {
                is ScanException.ScanError ->
                    // A timeout that already moved the scan on to the manual selfie is the
                    // switch to manual mode, which the next onStep reports.
                    if (throwable.error != ScannerErrorCode.TIMEOUT ||
                        scanner.stepConfig?.stepType != SelfieStep.MANUAL_SELFIE
                    ) {
                        handleFailure(throwable.error)
                    }
                is ScanException.WarningException -> notifyWarnings(throwable.warnings)
                else -> throw throwable
            }
        }
    }

    override fun onStep(step: SelfieStep) {
        if (isActive) {
            callback.onStepChanged(step)
        }
    }
}
