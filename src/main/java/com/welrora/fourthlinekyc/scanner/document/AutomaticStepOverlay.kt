/*
 * Runs the automatic-capture screen for one document step. It shows an orange mask, the step
 * title, a scanning animation and an explanation, then waits for step events from the view model.
 * A step event cancels the pending timeout, turns the mask green, swaps the animation for a tinted
 * icon and shows a success message for that side. If no event arrives in time, it reports the
 * timeout, drops its step observer and rebinds the same view through ScannerFrontViewBinder.
 */
package com.welrora.fourthlinekyc.scanner.document

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welrora.fourthlinekyc.DocumentScannerStep
import com.welrora.fourthlinekyc.DocumentSide
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.ViewIds
import com.welrora.fourthlinekyc.scanner.document.DocumentScanViewModel.MaskMode
import com.welrora.fourthlinekyc.view.LottieAnimation
import com.welrora.fourthlinekyc.view.PunchholeView
import com.welrora.fourthlinekyc.view.hide
import com.welrora.fourthlinekyc.view.show
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.robeco.identificatie.R

internal class AutomaticStepOverlay(
    context: Context
) : DocumentScannerOverlay(context) {

    /**
     * Holds the timeout coroutine from the latest bind. The step observer cancels it, but nothing
     * resets it to null.
     */
    private var fallbackJob: Job? = null

    override fun bindView(
        step: DocumentScannerStep?,
        lifecycleOwner: LifecycleOwner,
        view: View,
        viewModel: DocumentScanViewModel
    ) {
        super.bindView(step, lifecycleOwner, view, viewModel)
        // With a null step, only the base bindings and the container visibility at the end apply.
        // No mask, title, observer or timeout is set up.
        step?.also {
            viewModel.stepEvents.run {
                // Clearing first keeps repeated binds on the same owner from stacking observers.
                // It also removes any other stepEvents observer registered with this owner.
                removeObservers(lifecycleOwner)
                observe(lifecycleOwner) {
                    // Stops the timeout so that a completed step does not later trigger the rebind
                    // to ScannerFrontViewBinder.
                    fallbackJob?.cancel()
                    view.applyDocumentMask(viewModel, step, MaskMode.MASK_GREEN)
                    view.findViewById<LottieAnimation>(ViewIds.STATUS_PROGRESS_VIEW).hide()
                    view.findViewById<ImageView>(ViewIds.STATUS_ICON).apply {
                        show()
                        backgroundTintList = ColorStateList.valueOf(FourthlineKycApplication.repository.palette.documentProgress)
                    }
                    view.findViewById<TextView>(ViewIds.STATUS_MESSAGE_LABEL)
                        .apply {
                            // This when is used as an expression, so it must cover every
                            // DocumentSide. Adding a side needs a new branch here and in
                            // setStepTitle.
                            setText(
                                when (step.fileSide) {
                                    DocumentSide.FRONT -> if (step.isAngled) R.string.document_scanner_step_success_front_angled else R.string.document_scanner_step_success_front
                                    DocumentSide.BACK -> if (step.isAngled) R.string.document_scanner_step_success_back_angled else R.string.document_scanner_step_success_back
                                    DocumentSide.INSIDE_LEFT -> if (step.isAngled) R.string.document_scanner_step_success_inside_left_angled else R.string.document_scanner_step_success_inside_left
                                    DocumentSide.INSIDE_RIGHT -> if (step.isAngled) R.string.document_scanner_step_success_inside_right_angled else R.string.document_scanner_step_success_inside_right
                                }
                            )
                        }
                }
            }
            // Orange marks the waiting state until the step observer replaces it with the green
            // mask.
            view.applyDocumentMask(viewModel, step, MaskMode.MASK_ORANGE)
            view.setStepTitle(step.fileSide, step.isAngled)
            view.findViewById<TextView>(ViewIds.STATUS_MESSAGE_LABEL)
                .setText(R.string.document_scanner_status_automatic_mode_explanation)
            view.findViewById<ImageButton>(ViewIds.CANCEL_BUTTON).show()
            // Safe calls skip these updates when the layout has no title or punch-hole view.
            view.findViewById<AppCompatTextView>(ViewIds.SCANNER_TITLE)
                ?.setTextColor(ContextCompat.getColor(view.context, R.color.text_title))
            view.findViewById<PunchholeView>(ViewIds.SCANNER_PUNCHHOLE)
                ?.setBackgroundResource(R.color.document_scanner_background)
            view.findViewById<ImageView>(ViewIds.STATUS_ICON).hide()
            view.findViewById<LottieAnimation>(ViewIds.STATUS_PROGRESS_VIEW).show()
            view.findViewById<TextView>(ViewIds.STATUS_TITLE_LABEL)
                .setText(R.string.selfie_scanner_status_title_progress_scanning)
            // Rebind the view if no step event arrived within 15 seconds
            fallbackJob = lifecycleOwner.lifecycleScope.launch {
                // The job lives in lifecycleScope, so destroying the owner cancels the wait, just
                // as a step event does.
                delay(15000)
                viewModel.onAutodetectTimeout()
                // The observer is dropped before rebinding so that a late step event cannot paint
                // the success state over the new binder's screen.
                viewModel.stepEvents.removeObservers(lifecycleOwner)
                ScannerFrontViewBinder(view.context).bindView(step, lifecycleOwner, view, viewModel)
            }
        }
        view.showAutomaticContainer()
        view.hideManualContainer()
        view.hideResultContainer()
    }
}
