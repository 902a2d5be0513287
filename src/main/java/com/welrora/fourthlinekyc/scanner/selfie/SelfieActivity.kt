/*
 * Runs the selfie liveness scan screen on top of the base scanner. It inflates the scan layout,
 * shows the first SELFIE step synchronously in onStart, and then redraws each later step that the
 * base class reports through onStepChanged. A SelfieViewModel held as stepController carries the
 * state shared between the scanner callbacks and the step views through its event, warning, step
 * and pending-step live data. Camera permission is checked on every resume, and a grant leads to
 * restart. onCreate clears the selfie result in the repository's kyc record, and a finished scan
 * stores the SelfieScannerResult there before handing over to SelfieResultActivity.
 */
package com.welrora.fourthlinekyc.scanner.selfie

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.welrora.fourthlinekyc.SelfieScannerScreenEvent
import com.welrora.fourthlinekyc.BaseScannerActivity
import com.welrora.fourthlinekyc.SelfieCameraDeniedEvent
import com.welrora.fourthlinekyc.SelfieCameraGrantedEvent
import com.welrora.fourthlinekyc.FaceWarning
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.LivenessConfig
import com.welrora.fourthlinekyc.ScanEvent
import com.welrora.fourthlinekyc.SelfieScanTracker
import com.welrora.fourthlinekyc.SelfieScannerResult
import com.welrora.fourthlinekyc.SelfieStep
import com.welrora.fourthlinekyc.SelfieScannerSuccessEvent
import com.welrora.fourthlinekyc.data.DocumentMapperKt
import com.welrora.fourthlinekyc.scanner.VisionErrorActivity
import com.welrora.fourthlinekyc.util.PermissionHelper
import com.welrora.fourthlinekyc.view.finishWithResult
import com.welrora.fourthlinekyc.view.restart
import com.welrora.fourthlinekyc.view.showTransition
import nl.robeco.identificatie.R

class SelfieActivity : BaseScannerActivity() {
    /**
     * The two launch intents differ only in their action: createManualIntent starts from
     * createIntent and overwrites ACTION_NORMAL with ACTION_MANUAL_MODE, which scanConfig reads to
     * pick normal or manual mode.
     */
    companion object Launcher {
        private var active = false

        fun clearFlag(isError: Boolean) {
        }

        fun setActive(active: Boolean) {
            this.active = active
        }

        fun createIntent(context: Context): Intent = Intent(context, SelfieActivity::class.java).apply {
            action = "ACTION_NORMAL"
        }

        fun createManualIntent(context: Context): Intent = createIntent(context).apply {
            action = "ACTION_MANUAL_MODE"
        }
    }

    private val tracker = SelfieScanTracker()
    private var contentGroup: ViewGroup? = null
    /**
     * Shared with the step views through bindStep and StepRunnable; its live data is how callbacks
     * from the base scanner reach the UI.
     */
    private var stepController: SelfieViewModel = SelfieViewModel()
    /**
     * Set by startSelfieCapture and consumed by the next onStepChanged, which then skips
     * dispatchPendingStep once. For example, onStart sets it true, the first step change clears it
     * without dispatching, and the second step change dispatches.
     */
    private var restartPending = false

    override fun onBackPressed() {
        // Observers are removed before finishing, so no further event updates reach this activity
        // while it closes with RESULT_CANCELED.
        stepController.eventLiveData.removeObservers(this)
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun onError(error: ScanEvent) {
        tracker.reportSelfieFailure(error)
        // The stored event is what the onError handler from onCreate compares against
        // CAMERA_PERMISSION_NOT_GRANTED and passes into the error intent; checkPermissions reads
        // it too.
        stepController.eventLiveData.value = error
    }

    override fun onResult(result: SelfieScannerResult) {
        tracker.reportSelfieSuccess()

        SelfieScannerSuccessEvent.track()
        stepController.dispatchPendingStep()

        // The save and hand-over wait 700 ms and run only if contentGroup exists and has a
        // handler. The kyc copy keeps document, nfc and metadata and puts the new result in the
        // first position.
        contentGroup?.handler?.postDelayed({
            val repository = FourthlineKycApplication.repository
            val kyc = repository.kyc
            repository.saveKyc(kyc.copy(
                result, kyc.document, kyc.nfc, kyc.metadata
            ))

            startActivity(SelfieResultActivity.Companion.createIntent(this))
            finishWithResult(42)
        }, 700)
    }

    override fun setWarnings(warnings: List<FaceWarning>) {
        stepController.warningsLiveData.value = warnings
    }

    override fun getPreviewRect(): Rect {
        return stepController.getSelfieMaskBounds(contentGroup)
    }

    override fun onStart() {
        super.onStart()

        // Every start rebuilds the layout at SELFIE, so coming back to the activity restarts
        // capture from the first step.
        startSelfieCapture()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a permission changed in the system settings is picked up when
        // the user returns.
        checkPermissions()
    }

    override fun onStepChanged(step: SelfieStep) {
        tracker.reportSelfieStep(step)

        // The step view is posted with a delay of 0 ms for SELFIE and MANUAL_SELFIE and 700 ms for
        // every other step. The layout is reinflated only for the turn-head steps or when
        // isModeChanging reports a change; otherwise the current views are rebound.
        contentGroup?.handler?.postDelayed(
            {
                stepController.run {
                    postStep(
                        isTurnHeadStep(step) || stepController.isModeChanging(step),
                        createDataBinder(step, this@SelfieActivity), step
                    )
                    stepLiveData.value = step
                }
            },
            when (step) {
                SelfieStep.SELFIE,
                SelfieStep.MANUAL_SELFIE -> 0L
                else -> 700L
            }
        )

        if (restartPending.not()) {
            stepController.dispatchPendingStep()
        } else {
            restartPending = false
        }
    }

    override val scanConfig: LivenessConfig
        get() {
            val configuration = FourthlineKycApplication.repository.configuration.mobileConfiguration.sdkConfig
            val config = DocumentMapperKt.toLivenessConfig(configuration.selfie)

            // Read on each access. The manual intent only turns on the manual fallback of the
            // liveness config from the repository.
            return if (intent?.action == "ACTION_MANUAL_MODE") {
                LivenessConfig(true, config.recordVideo, config.manualModeAllowed, config.livenessCheckType)
            } else {
                config
            }
        }

    /**
     * Inflated against the content frame for its layout params but not attached. Storing it in
     * contentGroup is what every handler post and binder call in this class relies on.
     */
    override fun createView(): View = (LayoutInflater.from(this)
        .inflate(
            R.layout.activity_scanner_selfie,
            findViewById(android.R.id.content),
            false
        ) as FrameLayout)
        .also {
            contentGroup = it
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        SelfieScannerScreenEvent.track()
        FourthlineKycApplication.repository.run {
            // Clears any earlier selfie result and keeps document, nfc and metadata, so a result
            // is present only once onResult saves it.
            saveKyc(kyc.copy(null, kyc.document, kyc.nfc, kyc.metadata))
        }

        stepController.run {
            setOnBack(::onBackPressed)
            setOnCancel { restart() }
            onFinished =
                {
                    finishScan()
                    showTransition()
                }
            onError =
                { details: String ->
                    if (stepController.eventLiveData.value != ScanEvent.CAMERA_PERMISSION_NOT_GRANTED) {
                        VisionErrorActivity.companion.run {
                            mode = 1
                            setBackgroundColor(Color.BLACK)
                            setMessage(getString(R.string.selfie_scanner_error_scanner_description))
                            setDetails(details)
                            startActivity(createErrorIntent(this@SelfieActivity, stepController.eventLiveData.value))

                            clearFlag(true)

                            finishWithResult(88)
                        }
                    }
                }
            // Each pending step shows its success view in contentGroup; every step except
            // MANUAL_SELFIE plays the transition first.
            pendingStepLiveData.observe(
                this@SelfieActivity,
                object : Observer<SelfieStep> {
                    override fun onChanged(step: SelfieStep) {
                        if (step != SelfieStep.MANUAL_SELFIE) {
                            showTransition()
                        }

                        SuccessViewHelper().run {
                            showSuccess(step, contentGroup)
                        }
                    }
                })
        }
    }

    private fun isTurnHeadStep(step: SelfieStep) = step == SelfieStep.TURN_HEAD_LEFT || step == SelfieStep.TURN_HEAD_RIGHT

    private fun checkPermissions() {
        // If the last event was a missing camera permission and the camera is now granted, the
        // scan restarts. Otherwise, while the camera is denied, permission is requested; a grant
        // also restarts, and both outcomes are tracked.
        if (stepController.eventLiveData.value == ScanEvent.CAMERA_PERMISSION_NOT_GRANTED &&
            PermissionHelper.isCameraGranted(this)
        ) {
            restart()
        } else if (PermissionHelper.isCameraDenied(this)) {
            PermissionHelper.requestCameraPermission(this) { granted, isCompleted ->
                (if (granted) {
                    restart()
                    SelfieCameraGrantedEvent
                } else {
                    SelfieCameraDeniedEvent
                }).track()
            }
        }
    }

    /**
     * When recreate is set, it clears contentGroup and inflates the binder's layout into group
     * before binding the step; otherwise it binds into the views already present.
     */
    private class StepRunnable(
        private val group: ViewGroup,
        private val activity: SelfieActivity,
        private val recreate: Boolean,
        private val binder: StepViewBinder,
        private val step: SelfieStep
    ) : Runnable {
        override fun run() {
            if (recreate) {
                activity.contentGroup?.removeAllViews()
                binder.inflate(group)
            }
            binder.bindStep(step, activity, group, activity.stepController)
        }
    }

    /**
     * Does nothing when contentGroup is null. The runnable is queued on its handler, so it runs
     * after the delayed block in onStepChanged has returned.
     */
    private fun postStep(recreate: Boolean, binder: StepViewBinder, step: SelfieStep) {
        val group = contentGroup
        if (group != null) {
            group.handler.post(StepRunnable(group, this, recreate, binder, step))
        }
    }

    private fun startSelfieCapture() {
        restartPending = true

        stepController.run {
            val step = SelfieStep.SELFIE
            val binder = createDataBinder(step, this@SelfieActivity)
            // contentGroup must already be set by createView when onStart runs, or the !! throws.
            // The first SELFIE step is inflated and bound synchronously here, not posted.
            // Cleared first, as in StepRunnable, so a restart does not stack a second layout.
            contentGroup!!.removeAllViews()
            binder.inflate(contentGroup!!)
            binder.bindStep(step, this@SelfieActivity, contentGroup!!, stepController)
            stepLiveData.value = step
        }
    }
}
