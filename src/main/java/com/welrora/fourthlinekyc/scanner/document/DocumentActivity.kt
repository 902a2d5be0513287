/*
 * A document-scanning screen built on ScannerActivity. onCreate reads the document type from the
 * intent, builds the view model and wires its callbacks, and onStart binds the first step overlay.
 * The scanner callbacks then update the view model's LiveData and swap overlay views through the
 * overlay container's handler. Each step result is copied into stepResults under the step that is
 * current at that moment. onScanResult writes those results into the repository's Kyc document and
 * finishes with RESULT_OK, while onResume checks camera permission and restarts a loop that keeps
 * the punchhole view aligned with its image.
 */
package com.welrora.fourthlinekyc.scanner.document

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.welrora.fourthlinekyc.BackNavigationTracker
import com.welrora.fourthlinekyc.DocumentScanTracker
import com.welrora.fourthlinekyc.DocumentScannerStep
import com.welrora.fourthlinekyc.DocumentScannerStepResult
import com.welrora.fourthlinekyc.DocumentScanError
import com.welrora.fourthlinekyc.DocumentSide
import com.welrora.fourthlinekyc.DocumentStepError
import com.welrora.fourthlinekyc.DocumentType
import com.welrora.fourthlinekyc.DocumentWarning
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.DocumentScanOpenedEvent
import com.welrora.fourthlinekyc.MrzInfo
import com.welrora.fourthlinekyc.MrzInfoDetails
import com.welrora.fourthlinekyc.PermissionDenied
import com.welrora.fourthlinekyc.PermissionGranted
import com.welrora.fourthlinekyc.ScannerActivity
import com.welrora.fourthlinekyc.StepCompletedResult
import com.welrora.fourthlinekyc.ViewIds
import com.welrora.fourthlinekyc.data.Kyc
import com.welrora.fourthlinekyc.data.DocumentMapperKt
import com.welrora.fourthlinekyc.scanner.VisionErrorActivity
import com.welrora.fourthlinekyc.util.PermissionHelper
import com.welrora.fourthlinekyc.util.DateUtils
import com.welrora.fourthlinekyc.view.PunchholeView
import com.welrora.fourthlinekyc.view.finishWithResult
import com.welrora.fourthlinekyc.view.hideView
import com.welrora.fourthlinekyc.view.restart
import com.welrora.fourthlinekyc.view.setLoadingState
import com.welrora.fourthlinekyc.view.showView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.robeco.identificatie.R

class DocumentActivity : ScannerActivity() {

    /**
     * Assigned in createOverlayView; every later overlay swap clears and refills this container.
     */
    private lateinit var overlayContainer: ViewGroup

    private lateinit var viewModel: DocumentScanViewModel

    private lateinit var documentType: DocumentType

    private lateinit var analytics: DocumentScanTracker

    /**
     * The key is nullable because the stepResult observer stores under currentStep.value, which
     * may be null. Insertion order is kept, and the null key is dropped when the document is
     * saved.
     */
    private val stepResults = LinkedHashMap<DocumentScannerStep?, DocumentScannerStepResult>()
    /**
     * Set by showDocumentStep so that the next onStepChanged does not rebuild an overlay that is
     * already bound.
     */
    private var firstStepPending = false
    private var recognitionWarningShown = false
    /**
     * Polling loop from schedulePunchholeRedraw, kept so onResume can cancel it.
     */
    private var punchholeJob: Job? = null

    /**
     * The content view is passed only for layout params, since attachToRoot is false. The cast
     * throws unless the layout root is a FrameLayout.
     */
    override fun createOverlayView(): View =
        LayoutInflater.from(this)
            .inflate(R.layout.activity_scanner_selfie, findViewById<ViewGroup>(android.R.id.content), false)
            .let {
                overlayContainer = it as FrameLayout
                it
            }

    /**
     * analytics is first assigned here. onCreate binds analytics::reportAutodetectTimeout after
     * super.onCreate, so this must have run by then.
     */
    override fun createScanner() =
        FourthlineKycApplication.repository.configuration.mobileConfiguration.sdkConfig.document.let {
            DocumentMapperKt.toScannerConfig(it, documentType).also {
                analytics = DocumentScanTracker(documentType)
            }
        }

    override fun getScanRect() = viewModel.getMaskRect(overlayContainer)

    /**
     * Posting defers the swap until the current callback returns. Views are cleared before
     * inflating so step layouts never stack.
     */
    private fun postStepOverlay(
        stepView: DocumentStepView,
        step: DocumentScannerStep
    ) {
        overlayContainer.handler.post {
            overlayContainer.removeAllViews()
            stepView.inflateInto(overlayContainer)
            stepView.bindView(step, this, overlayContainer, viewModel)
        }
    }

    /**
     * The first call after showDocumentStep only reveals the manual snapshot button. Later calls
     * record the step and rebuild the overlay.
     */
    override fun onStepChanged(step: DocumentScannerStep) {
        analytics.onSideChanged(step)
        if (firstStepPending) {
            firstStepPending = false
            // The first step's overlay is already bound in showDocumentStep()
            overlayContainer.handler.post {
                if (!step.isAutoDetectAvailable) {
                    overlayContainer.findViewById<ImageButton>(ViewIds.buttonTakeSnapshotForeground).showView()
                }
            }
        } else {
            viewModel.currentStep.value = step
            postStepOverlay(viewModel.createDataBinderForStep(step, this), step)
        }
    }

    private fun showDocumentStep() {
        firstStepPending = true
        // Arguments are side, angled flag and auto-detect availability. For PAPER_ID this gives
        // INSIDE_LEFT with auto-detect off; for PASSPORT it gives FRONT with it on.
        val activeStep = DocumentScannerStep(
            when (documentType) {
                DocumentType.PAPER_ID -> DocumentSide.INSIDE_LEFT
                else -> DocumentSide.FRONT
            },
            false,
            when (documentType) {
                // This `when` has no else branch, so every DocumentType must appear in one of
                // these two lists or the code will not compile.
                DocumentType.ID_CARD, DocumentType.DRIVERS_LICENSE, DocumentType.RESIDENCE_PERMIT, DocumentType.PAPER_ID -> false
                DocumentType.PASSPORT, DocumentType.DUTCH_DRIVERS_LICENSE, DocumentType.FRENCH_ID_CARD -> true
            }
        )
        viewModel.createDataBinderForStep(activeStep, this).apply {
            // A new onStart rebuilds the step, so the previous step view goes first.
            overlayContainer.removeAllViews()
            inflateInto(overlayContainer)
            bindView(activeStep, this@DocumentActivity, overlayContainer, viewModel)
            if (!activeStep.isAutoDetectAvailable) {
                // The manual button stays hidden until the scanner's first onStepChanged shows it.
                overlayContainer.findViewById<ImageButton>(ViewIds.buttonTakeSnapshotForeground).hideView()
            }
        }
        viewModel.currentStep.value = activeStep
    }

    /**
     * The stored result reaches stepResults through the observer registered in onCreate. After 700
     * ms the flow either moves straight on or shows the result overlay, whose confirm and retake
     * callbacks call moveToNextStep or skipStep.
     */
    override fun onStepCompleted(result: DocumentScannerStepResult) {
        analytics.reportStepSuccess()
        setLoadingState()
        viewModel.stepResult.value = result
        viewModel.publishCurrentStep()
        overlayContainer.handler.postDelayed({
            if (!FourthlineKycApplication.repository.configuration.mobileConfiguration.sdkConfig.document.intermediateScreen) moveToNextStep() else {
                postStepOverlay(
                    viewModel.createDataBinder(DocumentScanViewModel.ScanMode.RESULT, this),
                    viewModel.currentStep.value!!
                )
            }
        }, 700)
    }

    /**
     * The null-key filter makes the cast to a non-null step hold. The document is built with the
     * video URL and no MRZ fields, and those fields are filled in afterwards through kyc.document.
     */
    override fun onScanResult(result: StepCompletedResult) {
        analytics.reportScanSuccess()
        FourthlineKycApplication.repository.apply {
            saveKyc(
                kyc.copy(
                    kyc.selfie,
                    Kyc.Document(
                        documentType,
                        stepResults.mapValues { it.value }
                            .filterKeys { it != null }
                            .mapKeys { it.key as DocumentScannerStep },
                        result.videoUrl, null, null, null, null
                    ),
                    kyc.nfc, kyc.metadata
                )
            )
            kyc.document!!.apply {
                mrzInfo = result.mrzInfo
                // MrzInfoDetails is checked first, so only detailed results copy the document
                // number and dates. A plain MrzInfo sets nothing beyond mrzInfo.
                when (val details = result.mrzInfo) {
                    is MrzInfoDetails -> {
                        details.documentNumber.let { documentNumber = it }
                        details.dateOfBirth.let { dateOfBirth = DateUtils.toMrzDate(it) }
                        details.expirationDate.let { expirationDate = DateUtils.toMrzDate(it) }
                    }
                    is MrzInfo -> {}
                }
            }
        }
        finishWithResult(Activity.RESULT_OK)
    }

    override fun onScannerError(error: DocumentStepError) {
        analytics.reportStepError(error)
        viewModel.stepError.value = error
    }

    override fun onCameraError(error: DocumentScanError) {
        analytics.reportScanFailure(error)
        viewModel.scanError.value = error
    }

    override fun onWarnings(warnings: List<DocumentWarning>) {
        // On the first report of missing recognition models, the current step is rebuilt with
        // auto-detect turned off.
        if (
            warnings.contains(DocumentWarning.RECOGNITION_MODELS_NOT_DOWNLOADED) &&
            !recognitionWarningShown
        ) {
            // Fires once per activity; later warning lists still update viewModel.warnings but do
            // not rebuild the step.
            recognitionWarningShown = true
            viewModel.currentStep.value?.let {
                onStepChanged(it.copy(it.fileSide, it.isAngled, false))
            }
        }
        viewModel.warnings.value = warnings
    }

    override fun onBackPressed() {
        BackNavigationTracker.execute()
        // Detaches scanError observers before finishing, so later state changes no longer reach
        // this activity.
        viewModel.scanError.removeObservers(this)
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The "name" extra is an ordinal into DocumentType.values(). A missing extras bundle or an
        // out-of-range index throws.
        documentType = DocumentType.values()[intent.extras!!.getInt("name")]
        viewModel = DocumentScanViewModel(documentType)

        // documentType and viewModel are assigned first so they are ready if the base class calls
        // createScanner or getScanRect during its setup.
        super.onCreate(savedInstanceState)

        DocumentScanOpenedEvent.execute()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        FourthlineKycApplication.repository.apply {
            // Any document from an earlier attempt is cleared, while selfie, nfc and metadata are
            // kept.
            saveKyc(kyc.copy(kyc.selfie, null, kyc.nfc, kyc.metadata))
        }
        viewModel.onAutodetectTimeout = analytics::reportAutodetectTimeout
        viewModel.setOnClose(::onBackPressed)
        viewModel.setOnDismiss(this::restart)
        viewModel.onTakeSnapshot = ::takeSnapshot
        viewModel.onRetake = {
            analytics.reportScanRetake()
            skipStep()
        }
        viewModel.onConfirm = ::moveToNextStep
        // Permission errors are left to requestCameraPermission. Any other message opens the error
        // screen and finishes with result code 88.
        viewModel.onMessage = {
            if (viewModel.scanError.value != DocumentScanError.CAMERA_PERMISSION_NOT_GRANTED) {
                VisionErrorActivity.companion.run {
                    mode = 2
                    setMessage(getString(R.string.document_scanner_error_scanner_description))
                    setDetails(it)
                    setBackgroundColor(resources.getColor(R.color.light))
                    startActivity(createIntent(this@DocumentActivity))
                }
                finishWithResult(88)
            }
        }
        // Results are keyed by whichever step is current when the value arrives. A later result
        // for the same step replaces the earlier one.
        viewModel.stepResult.observe(this) { result -> stepResults[viewModel.currentStep.value] = result }
    }

    override fun onStart() {
        super.onStart()
        // showDocumentStep runs on every start, so returning to the activity restarts from the
        // first side.
        showDocumentStep()
    }

    private fun requestCameraPermission() {
        when {
            // A restart only happens when the last error was a missing permission that has since
            // been granted. If the permission is denied, it is requested, and the activity
            // restarts only when it is granted.
            viewModel.scanError.value == DocumentScanError.CAMERA_PERMISSION_NOT_GRANTED && PermissionHelper.isCameraGranted(this) -> restart()
            PermissionHelper.isCameraDenied(this) -> PermissionHelper.requestCameraPermission(this) { isGranted, _ ->
                when {
                    isGranted -> {
                        restart()
                        PermissionGranted.execute()
                    }
                    else -> PermissionDenied.execute()
                }
            }
        }
    }

    /**
     * Every 50 ms, the punchhole image's bounds are copied into the PunchholeView. For example,
     * bounds of (40,100,680,560) trigger one redraw, and identical bounds on later ticks do
     * nothing. Empty bounds and missing views are skipped. The loop runs until it is cancelled or
     * the lifecycle scope ends.
     */
    private fun schedulePunchholeRedraw(): Job = lifecycleScope.launch {
        while (true) {
            delay(50)
            overlayContainer.findViewById<ImageView>(ViewIds.punchholeImage)?.let {
                Rect(it.left, it.top, it.right, it.bottom)
            }?.also { imageRect ->
                overlayContainer.findViewById<PunchholeView>(ViewIds.punchholeView)?.also {
                    if (imageRect != it.punchholeRect && !imageRect.isEmpty) {
                        it.punchholeRect = imageRect
                        it.postInvalidate()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Permission is checked on every resume, so a grant made in system settings is picked up
        // when the user returns.
        requestCameraPermission()
        // The loop of an earlier resume is replaced, so only one polls at a time.
        punchholeJob?.cancel()
        punchholeJob = schedulePunchholeRedraw()
    }
}
