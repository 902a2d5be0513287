/*
 * Runs a composite step over every frame from the image source and turns its outcomes into
 * StepSource callbacks. start() resets the flags, starts the step, announces its first config and
 * begins collecting frames. lastStepConfig, written whenever a config goes out, is what each
 * frame's config is compared with. Subclasses end the run through completeStep or finish.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanResult

/**
 * Feeds the frames of an image source to a composite step. A success that moved the composite on
 * to its next sub-step is reported at once together with the new step config; any other success
 * goes to onStepResult, failures go to the result callback.
 */
abstract class StepRunnerBase<SCANNER_STEP>(
    private val imageSource: ImageDataSource,
    private val compositeStep: CompositeScanStep<SCANNER_STEP>
) : StepSource<SCANNER_STEP> {

    private var lastStepConfig: StepConfig<SCANNER_STEP>? = null

    override var resultCallback: ((ScanResult<StepResult>) -> Unit)? = null

    /**
     * The getter wraps the stored callback, so every config sent out is remembered in
     * lastStepConfig, including the first one from start().
     */
    override var stepConfigCallback: ((StepConfig<SCANNER_STEP>) -> Unit)? = null
        get() = field?.let { callback ->
            { config: StepConfig<SCANNER_STEP> ->
                lastStepConfig = config
                callback(config)
            }
        }

    override var completionCallback: ((Boolean) -> Unit)? = null

    var isStopped: Boolean = true
        private set

    /** True once this run has been completed (completeStep/finish), until the next start. */
    var isFinished: Boolean = false
        private set

    override val stepConfig: StepConfig<SCANNER_STEP>
        get() = compositeStep.stepConfig

    override fun start() {
        isStopped = false
        isFinished = false
        compositeStep.start()
        stepConfigCallback?.invoke(stepConfig)
        onStart()
        imageSource.collect(collector<Image> { image -> onImage(image) })
    }

    override fun stop() {
        isStopped = true
        compositeStep.stop()
    }

    private suspend fun onImage(image: Image) {
        if (isStopped) return
        val result = compositeStep.process(image)
        // Checked again after the suspending process call, since stop() may have run meanwhile and
        // the result must then be dropped.
        if (isStopped) return
        val configChanged = !compositeStep.isFinished && stepConfig != lastStepConfig
        when (result) {
            is ScanResult.Success ->
                if (configChanged) resultCallback?.invoke(result) else onStepResult(result.value)
            is ScanResult.Failure -> resultCallback?.invoke(result)
        }
        // The new config goes out after the result, so the scanner stores the result before it
        // hears of the next step.
        if (configChanged) {
            stepConfigCallback?.invoke(stepConfig)
        }
    }

    /** Ends the run; the completion callback hears whether it succeeded. */
    fun completeStep(success: Boolean) {
        // A stopped run ignores this, so a second completion, or one after stop(), never reaches
        // the callback.
        if (isStopped) return
        stop()
        isFinished = true
        completionCallback?.invoke(success)
    }

    fun finish() {
        completeStep(true)
    }

    /** Called on start, after the first step config went out. */
    open fun onStart() {}

    /** Moves to the next step; a runner whose steps advance by themselves does nothing here. */
    override fun advance() {}

    abstract fun onStepResult(stepResult: StepResult)
}
