/*
 * Runs one automatic scan step on each camera image by passing it through preconditions, the
 * detector, error checks, warning transformers and post-processors, then turning the last
 * detection into a StepResult wrapped in ScanResult. start resets isFinished and starts the
 * preconditions and warnings. stop stops those together with the processor and detector, and marks
 * the step finished.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanResult
import kotlin.coroutines.cancellation.CancellationException

internal open class AutomaticStepInteractor<SCANNER_STEP, SCANNER_WARNING : Enum<*>, DETECTION>(
    override val stepConfig: StepConfig<SCANNER_STEP>,
    val preconditions: List<ManagedCollector<Unit>>,
    val errors: List<Processor<List<DETECTION>>>,
    val warnings: List<Transformer<List<DETECTION>, List<SCANNER_WARNING>>>,
    val processor: Transformer<Pair<Image, DETECTION>, StepResult>,
    val detector: Transformer<Image, List<DETECTION>>,
    val postProcessors: List<Processor<Pair<Image, List<DETECTION>>>> = emptyList()
) : Interactor<SCANNER_STEP> {

    override var isFinished: Boolean = false

    override suspend fun process(image: Image): ScanResult<StepResult> =
        try {
            // A throwing precondition skips detection entirely. Like every non-fatal throwable
            // but cancellation here, it becomes ScanResult.Failure.
            preconditions.forEach { it(Unit) }
            val detections = detector(image)
            errors.forEach { it(detections) }
            // Warnings from all transformers are concatenated, so transformers returning [A] and
            // [] give [A], which throws and skips post-processors and the processor.
            warnings.flatMap { it(detections) }
                .takeIf { it.isNotEmpty() }
                ?.let { throw ScanException.WarningException(it, null) }

            postProcessors.forEach { it(image to detections) }

            // Checked after post-processors, so they still receive an empty detection list before
            // the frame fails.
            if (detections.isEmpty()) {
                throw ScanException.ScanFailure.UnknownFailure.INSTANCE
            }
            // Only the final detection is processed; with three detections the third is used.
            val result = processor(image to detections.last())
            // Set only on success, so a failed frame leaves isFinished unchanged.
            isFinished = true
            ScanResult.Success(result)
        } catch (e: Throwable) {
            // Fatal errors are rethrown instead of being reported as a failed scan
            if (e is VirtualMachineError || e is ThreadDeath || e is InterruptedException || e is LinkageError) {
                throw e
            }
            // Cancellation is rethrown too, so a cancelled scan stops instead of failing
            if (e is CancellationException) throw e
            ScanResult.Failure(e)
        }

    override fun start() {
        isFinished = false
        preconditions.forEach(ManagedCollector<Unit>::start)
        warnings.forEach(Transformer<List<DETECTION>, List<SCANNER_WARNING>>::start)
    }

    override fun stop() {
        preconditions.forEach(ManagedCollector<Unit>::stop)
        warnings.forEach(Transformer<List<DETECTION>, List<SCANNER_WARNING>>::stop)
        // stop also stops the processor and detector, which start does not start.
        processor.stop()
        detector.stop()
        isFinished = true
    }
}
