/*
 * Runs the same pipeline as AutomaticStepInteractor, then passes the base result to
 * handleErrorWith with an ErrorMapper. The mapper rewraps a throwable as a ScanResult failure,
 * turning ModelsNotDownloadedError into TimeoutError when the liveness config enables timeout
 * fallback.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.LivenessConfig
import com.welrora.fourthlinekyc.handleErrorWith

internal class SelfieAutomaticStepInteractor<SCANNER_STEP, SCANNER_WARNING : Enum<*>, DETECTION>(
    private val scannerConfig: LivenessConfig,
    stepConfig: StepConfig<SCANNER_STEP>,
    preconditions: List<ManagedCollector<Unit>>,
    errors: List<Processor<List<DETECTION>>>,
    warnings: List<Transformer<List<DETECTION>, List<SCANNER_WARNING>>>,
    processor: Transformer<Pair<Image, DETECTION>, StepResult>,
    detector: Transformer<Image, List<DETECTION>>,
    postProcessors: List<Processor<Pair<Image, List<DETECTION>>>> = emptyList()
) : AutomaticStepInteractor<SCANNER_STEP, SCANNER_WARNING, DETECTION>(
    stepConfig = stepConfig,
    preconditions = preconditions,
    warnings = warnings,
    errors = errors,
    processor = processor,
    detector = detector,
    postProcessors = postProcessors
) {
    override suspend fun process(image: Image): ScanResult<StepResult> =
        super.process(image).handleErrorWith(ErrorMapper())

    /**
     * Declared inner so it can read scannerConfig of the enclosing interactor.
     */
    private inner class ErrorMapper : (Throwable) -> ScanResult<StepResult> {
        override fun invoke(throwable: Throwable): ScanResult<StepResult> =
            ScanResult.failure(
                throwable.takeUnless {
                    // With fallback on, ModelsNotDownloadedError makes takeUnless return null, so
                    // the elvis substitutes TimeoutError; with fallback off, or for any other
                    // throwable, the original is kept.
                    it is ScanException.ModelsNotDownloadedError && scannerConfig.isTimeoutFallbackEnabled
                } ?: ScanException.TimeoutError.INSTANCE
            )
    }

}
