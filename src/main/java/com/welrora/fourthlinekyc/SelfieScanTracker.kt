/*
 * Tracks selfie-capture analytics. reportSelfieStep logs the result of the phase that is ending,
 * then restarts the timer and stores the new step. reportSelfieSuccess and reportSelfieFailure
 * then log against that stored step. Steps not handled in reportSelfieStep leave the timer and the
 * stored step unchanged.
 */
package com.welrora.fourthlinekyc

import java.util.Locale

class SelfieScanTracker : ScanTracker() {
    private var currentStep: SelfieStep? = null
    private fun updateStep(step: SelfieStep) {
        setStartTime(currentTime())
        currentStep = step
    }

    fun reportSelfieFailure(error: ScanEvent) {
        params().apply {
            // With no step the event is logged without the step and error params.
            val step = currentStep ?: return@apply
            putString(
                "step",
                when (step) {
                    // The plain selfie step is reported as auto_selfie; every other step uses its
                    // lowercased name.
                    SelfieStep.SELFIE -> "auto_selfie"
                    else -> step.name.lowercase(Locale.ROOT)
                }
            )
            putString("error", error.name.lowercase(Locale.ROOT))
        }
        logEvent("selfie_scanner_failure")
        reset()
    }

    fun reportSelfieStep(step: SelfieStep) {
        when (step) {
            // Entering the auto selfie step only starts its event, without logging anything.
            SelfieStep.SELFIE -> SelfieAutoStartEvent.start()
            // Reaching the manual step logs the elapsed time as selfie_auto_failure before the
            // timer restarts.
            SelfieStep.MANUAL_SELFIE -> {
                SelfieManualStartEvent.INSTANCE.start()
                params().putDouble("duration", duration())
                logEvent("selfie_auto_failure")
                reset()
            }

            // Entering either head-turn step logs the elapsed time as selfie_auto_success.
            SelfieStep.TURN_HEAD_LEFT, SelfieStep.TURN_HEAD_RIGHT -> {
                params().putDouble("duration", duration())
                logEvent("selfie_auto_success")
                reset()
            }

            else -> return
        }
        // Only the four handled steps reach this line; the else branch returns first.
        updateStep(step)
    }

    fun reportSelfieSuccess() {
        params().putDouble("duration", duration())
        logEvent(
            when (currentStep ?: return) {
                SelfieStep.SELFIE -> "selfie_auto_success"
                SelfieStep.MANUAL_SELFIE -> "selfie_manual_success"
                SelfieStep.TURN_HEAD_LEFT -> "selfie_turn_left_success"
                SelfieStep.TURN_HEAD_RIGHT -> "selfie_turn_right_success"
            }
        )
        reset()
    }
}
