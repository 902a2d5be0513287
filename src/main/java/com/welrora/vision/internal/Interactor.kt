/*
 * Shared contract of ManualStepInteractor, the automatic steps and ManualFallbackStep, so a
 * wrapper can forward frames and start and stop calls to whichever step is current.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanResult

/**
 * One scanning step: turns camera frames into a step result.
 */
interface Interactor<SCANNER_STEP> {
    val stepConfig: StepConfig<SCANNER_STEP>

    /** True once the step has produced its result or was stopped. */
    val isFinished: Boolean

    suspend fun process(image: Image): ScanResult<StepResult>

    fun start()

    fun stop()
}
