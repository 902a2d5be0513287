/*
 * Runs selfie substeps in sequence through CompositeScanStep, advancing after each successful
 * frame result; stopping the step also stops every substep.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanResult
import com.welrora.fourthlinekyc.SelfieStep

internal class SelfieCompositeStep(private val substeps: List<Interactor<SelfieStep>>) : CompositeScanStep<SelfieStep>(substeps) {

    override fun prepare() = Unit

    // Moves on to the next substep once the current one succeeded.
    override suspend fun process(image: Image): ScanResult<StepResult> =
        super.process(image).also {
            if (it.isSuccess) {
                advance()
            }
        }

    override fun stop() {
        super.stop()
        // Substeps are stopped after the composite's own stop.
        substeps.forEach(Interactor<SelfieStep>::stop)
    }
}
