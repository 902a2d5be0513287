/*
 * Wraps a composite scan step in a state machine that allows processing, advancing and resetting
 * only in the states that permit them. start enters PROCESSING. process forwards images only in
 * that state and records whether they succeeded. advance and prepare stop the step, mark it FAILED
 * and throw ScanError when the current state forbids them.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.failure

class DocumentCompositeStep<SCANNER_STEP>(
    subSteps: List<Interactor<SCANNER_STEP>>
) : CompositeScanStep<SCANNER_STEP>(subSteps) {
    /**
     * Null means the step has not been started yet.
     */
    private var stepState: StepState? = null

    // Returned for images that arrive while the step is not processing
    private val defaultResult: ScanResult<StepResult> = failure(ScanException.ScanFailure.UnknownFailure.INSTANCE)

    /**
     * Success sets SUCCEED. Only a failure that carries a ScanError sets FAILED; any other failure
     * keeps the current state, so later images are still processed.
     */
    private fun updateState(result: ScanResult<StepResult>) {
        stepState = when (result) {
            is ScanResult.Success -> StepState.SUCCEED
            is ScanResult.Failure -> if (result.error is ScanException.ScanError) StepState.FAILED else stepState
        }
    }

    /**
     * Moving on is allowed only from SUCCEED, and the step goes back to PROCESSING unless the last
     * sub-step has finished.
     */
    override fun advance() {
        when (stepState) {
            StepState.FAILED, StepState.PROCESSING -> {}
            StepState.SUCCEED -> {
                super.advance()

                if (!isFinished) {
                    stepState = StepState.PROCESSING
                }
                return
            }
            null -> {}
        }

        super.stop()
        stepState = StepState.FAILED
        throw ScanException.ScanError(ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED, null)
    }

    override suspend fun process(image: Image): ScanResult<StepResult> {
        when (stepState) {
            StepState.FAILED,
            StepState.SUCCEED -> {}
            StepState.PROCESSING -> 
                super.process(image).also { updateState(it) }.let { return it}
            null -> {}
        }
        // Outside PROCESSING the image is never forwarded, and the shared default failure is
        // returned instead.
        return defaultResult.also { updateState(it) }
    }

    /**
     * A reset restarts the step from SUCCEED or PROCESSING. From FAILED, or before the step has
     * started, it fails the way advance does.
     */
    override fun prepare() {
        when (stepState) {
            StepState.FAILED -> {}

            StepState.SUCCEED,
            StepState.PROCESSING -> {
                super.stop()
                start()
                return
            }
            null -> {}
        }

        super.stop()
        stepState = StepState.FAILED
        throw ScanException.ScanError(ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED, null)
    }

    override fun start() {
        super.start()
        setFinished(false)
        stepState = StepState.PROCESSING
    }

    override fun stop() {
        super.stop()
        // Stopping while still processing counts as a failure, but a SUCCEED state is kept.
        if (stepState == StepState.PROCESSING) {
            stepState = StepState.FAILED
        }
        setFinished(true)
    }
}
