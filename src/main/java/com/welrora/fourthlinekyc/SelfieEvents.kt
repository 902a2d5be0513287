/*
 * Declares the selfie flow's analytics. Each object is a singleton TrackedEvent whose track logs
 * its fixed name. StepAnalytics and ScanAnalytics each log one name straight through Firebase
 * Analytics with no parameters. LivenessStepTracker times one liveness step through the timing and
 * logging of its ScanTracker base.
 */
package com.welrora.fourthlinekyc

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

// The selfie screens' events; each is tracked by name only.

object SelfieScannerScreenEvent : TrackedEvent() { override val eventName = "selfie_scanner_screen" }
object SelfieScannerSuccessEvent : TrackedEvent() { override val eventName = "selfie_scanner_success" }
object SelfieCameraGrantedEvent : TrackedEvent() { override val eventName = "selfie_camera_permission_granted" }
object SelfieCameraDeniedEvent : TrackedEvent() { override val eventName = "selfie_camera_permission_denied" }
object SelfieAutoStartEvent : TrackedEvent() { override val eventName = "selfie_auto_start" }
object SelfieResultConfirmEvent : TrackedEvent() { override val eventName = "selfie_result_confirm" }
object SelfieScanCompleteEvent : TrackedEvent() { override val eventName = "selfie_scan_complete" }
object SelfieResultRetakeEvent : TrackedEvent() { override val eventName = "selfie_result_retake" }
object SelfieFailPopupRetryEvent : TrackedEvent() { override val eventName = "selfie_fail_popup_retry" }
object SelfieFailPopupCancelEvent : TrackedEvent() { override val eventName = "selfie_fail_popup_cancel" }
/**
 * Unlike the other names here, this one starts with document_ rather than selfie_.
 */
object DocumentFailPopupCancelEvent : TrackedEvent() { override val eventName = "document_fail_popup_cancel" }

object StepAnalytics {
    fun trackBack() = Firebase.analytics.logEvent("selfie_scanner_back", null)
}

object ScanAnalytics {
    fun trackManualSelfie() = Firebase.analytics.logEvent("selfie_manual_shutter", null)
}

/**
 * Times one liveness step: [complete] logs the time since [start] (or since creation).
 */
class LivenessStepTracker : ScanTracker() {
    /**
     * Overwrites any earlier start time, so calling start twice times the step from the second
     * call.
     */
    fun start() = setStartTime(currentTime())

    fun stop() = reset()

    /**
     * The duration goes into params before logEvent, so the logged event carries it, and reset
     * comes only after the event is logged.
     */
    fun complete() {
        params().putDouble("duration", duration())
        logEvent("selfie_liveness_step_complete")
        reset()
    }
}
