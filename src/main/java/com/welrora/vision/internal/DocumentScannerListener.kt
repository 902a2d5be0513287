/*
 * Translates internal scanner events and results into document-specific calls on a
 * ScannerCallback. Per-frame events arrive through onScannerEvent, step changes through onStep and
 * the final outcome through onResult, and three pieces of state tie them together. The last
 * non-null MRZ read from a snapshot is kept and attached to the completion result. isActive turns
 * false after the first final result, final failure or timeout and then silences every callback.
 * warningsEnabled is cleared after a handled scan error and restored when the next step starts.
 */
package com.welrora.vision.internal

import com.welrora.fourthlinekyc.DocumentScanError
import com.welrora.fourthlinekyc.DocumentScannerStep
import com.welrora.fourthlinekyc.DocumentScannerStepMetadata
import com.welrora.fourthlinekyc.DocumentScannerStepResult
import com.welrora.fourthlinekyc.DocumentStepError
import com.welrora.fourthlinekyc.DocumentWarning
import com.welrora.fourthlinekyc.LocationProvider
import com.welrora.fourthlinekyc.MrzInfo2
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.ScanStep
import com.welrora.fourthlinekyc.ScannerCallback
import com.welrora.fourthlinekyc.StepCompletedResult
import com.welrora.fourthlinekyc.TimestampProvider

internal class DocumentScannerListener(
    private val callback: ScannerCallback,
    private val timestampProvider: TimestampProvider,
    private val locationProvider: LocationProvider,
) : ScannerListener<DocumentScannerStep, ScanStep, DocumentWarning> {
    /**
     * Latest MRZ read from a snapshot event; it is carried into the StepCompletedResult and stays
     * null if no snapshot supplied one.
     */
    private var mrzInfo: MrzInfo2? = null
    /**
     * Cleared by the first terminal outcome (final result, final failure or timeout); every entry
     * point checks it, so nothing reaches the callback afterwards.
     */
    private var isActive = true
    /**
     * Gates warnings coming from onResult only; onScannerEvent forwards warnings without checking
     * it.
     */
    private var warningsEnabled = true

    private fun notifyScannerError(errorCode: ScannerErrorCode) {
        // Maps scanner codes onto the public DocumentScanError values; step-permission codes and
        // any other code throw IllegalArgumentException, so only scanner errors may be routed
        // here.
        callback.onScannerError(
            when (errorCode) {
                ScannerErrorCode.UNKNOWN -> DocumentScanError.UNKNOWN
                ScannerErrorCode.TIMEOUT -> DocumentScanError.TIMEOUT
                ScannerErrorCode.CAMERA_PERMISSION_NOT_GRANTED -> DocumentScanError.CAMERA_PERMISSION_NOT_GRANTED
                ScannerErrorCode.CAMERA_NOT_AVAILABLE -> DocumentScanError.CAMERA_NOT_AVAILABLE
                ScannerErrorCode.RECORDING_FAILED -> DocumentScanError.RECORDING_FAILED
                ScannerErrorCode.SCANNER_INTERRUPTED -> DocumentScanError.SCANNER_INTERRUPTED
                else ->
                    throw IllegalArgumentException("${errorCode.name} is not allowed for document scanner")
            }
        )
    }

    private fun notifyStepNotAllowed(errorCode: ScannerErrorCode) {
        // Counterpart for the three step-permission codes; any other code throws
        // IllegalArgumentException.
        callback.onStepNotAllowed(
            when (errorCode) {
                ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED -> DocumentStepError.MOVE_TO_NEXT_STEP_NOT_ALLOWED
                ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED -> DocumentStepError.RESET_CURRENT_STEP_NOT_ALLOWED
                ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED -> DocumentStepError.TAKE_SNAPSHOT_NOT_ALLOWED
                else ->
                    throw IllegalArgumentException("${errorCode.name} is not allowed for document scanner")
            }
        )
    }

    // Only the first failure is reported; afterwards the listener stays inactive.
    private fun handleFailure(errorCode: ScannerErrorCode) {
        if (isActive) {
            // Cleared before dispatch, so even a code that ends in the IllegalArgumentException
            // branch leaves the listener inactive.
            isActive = false
            when (errorCode) {
                ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED,
                ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED,
                ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED -> notifyStepNotAllowed(errorCode)

                ScannerErrorCode.TIMEOUT,
                ScannerErrorCode.CAMERA_NOT_AVAILABLE,
                ScannerErrorCode.CAMERA_PERMISSION_NOT_GRANTED,
                ScannerErrorCode.UNKNOWN,
                ScannerErrorCode.RECORDING_FAILED,
                ScannerErrorCode.SCANNER_INTERRUPTED -> notifyScannerError(errorCode)

                else ->
                    throw IllegalArgumentException("${errorCode.name} is not allowed for document scanner")
            }
        }
    }

    private fun handleResult(result: StepResults) {
        if (isActive) {
            isActive = false
            // Only the first success completes the step; it pairs the result's URI with whatever
            // MRZ the last snapshot left in mrzInfo, which may be null.
            callback.onStepCompleted(
                StepCompletedResult(
                    result.uri,
                    mrzInfo
                )
            )
        }
    }

    private fun notifyWarnings(warnings: List<DocumentWarning>) {
        if (isActive && warningsEnabled) {
            callback.onWarnings(warnings)
        }
    }

    private fun updateSnapshot(mrzInfo: MrzInfo2?) {
        // A snapshot without MRZ keeps the earlier value instead of clearing it.
        mrzInfo?.let { this.mrzInfo = it }
    }

    override fun onResult(result: ScanResult<StepResults>) {
        // Final outcome of the scan: errors go through handleFailure, warnings through
        // notifyWarnings and success through handleResult.
        when (result) {
            is ScanResult.Failure ->
                when (val throwable = result.error) {
                    is ScanException.ScanError -> handleFailure(throwable.error)
                    is ScanException.WarningException -> notifyWarnings(throwable.warnings as List<DocumentWarning>)
                }
            is ScanResult.Success -> handleResult(result.value)
        }
    }

    override fun onScannerEvent(
        scanner: Scanner<DocumentScannerStep, ScanStep, DocumentWarning>,
        result: ScanResult<StepResult>
    ) {
        // Per-frame events; once the listener is inactive they are dropped entirely.
        if (isActive) {
            when (result) {
                is ScanResult.Failure -> {
                    // Any error code without a branch below, and any exception type other than the
                    // two handled ones, is rethrown to the caller.
                    when (val throwable = result.error) {
                        is ScanException.ScanError -> {
                            when (throwable.error) {
                                // Step-permission refusals are reported but leave the listener
                                // active; only TIMEOUT ends it here.
                                ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED -> callback.onStepNotAllowed(
                                    DocumentStepError.MOVE_TO_NEXT_STEP_NOT_ALLOWED
                                )
                                ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED -> callback.onStepNotAllowed(
                                    DocumentStepError.RESET_CURRENT_STEP_NOT_ALLOWED
                                )
                                ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED -> callback.onStepNotAllowed(
                                    DocumentStepError.TAKE_SNAPSHOT_NOT_ALLOWED
                                )
                                // Timeout is terminal: deactivating here means a later onResult
                                // failure or success is not reported a second time.
                                ScannerErrorCode.TIMEOUT -> {
                                    callback.onScannerError(DocumentScanError.TIMEOUT)
                                    isActive = false
                                    warningsEnabled = false
                                }
                                else -> throw throwable
                            }
                            // Reached for every handled code; warnings from onResult stay muted
                            // until onStep starts the next step.
                            warningsEnabled = false
                        }
                        is ScanException.WarningException -> callback.onWarnings(throwable.warnings as List<DocumentWarning>)
                        else -> throw throwable
                    }
                }
                is ScanResult.Success -> {
                    result.value.let { output ->
                        if (output is StepResult.Snapshot) {
                            // The MRZ is stored before the image is reported, so handleResult can
                            // attach it when the step completes.
                            updateSnapshot(output.mrzInfo)
                        }
                        // Without a step configuration the image is not reported, though the MRZ
                        // above is still kept; the metadata's side and angle come from the
                        // configured step type.
                        scanner.stepConfig?.run {
                            callback.onStepResult(
                                DocumentScannerStepResult(
                                    output.image, DocumentScannerStepMetadata(
                                        timestampProvider.timestamp,
                                        locationProvider.location,
                                        stepType.fileSide,
                                        stepType.isAngled
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStep(step: DocumentScannerStep) {
        if (isActive) {
            callback.onStepStarted(step)
            // Each new step re-enables warnings that a scan error muted during the previous one.
            warningsEnabled = true
        }
    }
}
