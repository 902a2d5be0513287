/*
 * Provides the shared base for the document scanner overlays. It fixes the overlay layout, wires
 * the cancel button, and routes scan errors and warnings from the view model to the screen. Errors
 * become strings handed back through viewModel.onMessage, while the warning list is reduced to the
 * one chosen by WarningPriorityKt.lowestPriority and written into the status label. Subclasses
 * call bindView here first, then use the protected View extensions to toggle the automatic, manual
 * and result containers, set the side title and size the mask and result image to the mask
 * drawable's aspect ratio.
 */
package com.welrora.fourthlinekyc.scanner.document

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.welrora.fourthlinekyc.DocumentScanError
import com.welrora.fourthlinekyc.DocumentScannerStep
import com.welrora.fourthlinekyc.DocumentSide
import com.welrora.fourthlinekyc.DocumentWarning
import com.welrora.fourthlinekyc.ViewIds
import com.welrora.fourthlinekyc.scanner.document.DocumentScanViewModel.MaskMode
import com.welrora.fourthlinekyc.view.LottieAnimation
import com.welrora.fourthlinekyc.view.gone
import com.welrora.fourthlinekyc.view.hide
import com.welrora.fourthlinekyc.view.show
import nl.robeco.identificatie.R

internal abstract class DocumentScannerOverlay(context: Context) : DocumentStepView(context) {
    override fun getLayoutId(): Int = R.layout.overlay_scanner_document

    override fun bindView(
        step: DocumentScannerStep?,
        lifecycleOwner: LifecycleOwner,
        view: View,
        viewModel: DocumentScanViewModel
    ) {
        view.findViewById<ImageButton>(ViewIds.CANCEL_BUTTON).setOnClickListener {
            viewModel.finishScanning()
        }
        // Observers are cleared for this owner before observing, so a rebind leaves one error
        // handler and one warning handler rather than adding more.
        viewModel.scanError.run {
            removeObservers(lifecycleOwner)
            // Null values are skipped, so posting a null error changes nothing on screen.
            observe(lifecycleOwner) { error ->
                error?.let { onErrorState(error, viewModel) }
            }
        }
        viewModel.warnings.run {
            removeObservers(lifecycleOwner)
            // A null list leaves the label unchanged, while any non-null list always rewrites it.
            observe(lifecycleOwner) { warnings ->
                warnings?.run { onStatusMessage(warnings, view.findViewById(ViewIds.STATUS_MESSAGE_LABEL)) }
            }
        }
    }

    /**
     * The non-null assertion turns a null drawable into a NullPointerException instead of a blank
     * mask.
     */
    private fun loadDrawable(mask: Int, context: Context): Drawable =
        context.getDrawable(mask)!!

    private fun onErrorState(
        scanError: DocumentScanError,
        viewModel: DocumentScanViewModel
    ) {
        // The mapped message is handed to the view model instead of being set on a view here.
        viewModel.onMessage(context.getString(Companion.getErrorStringRes(scanError)))
    }

    private fun onStatusMessage(warnings: List<DocumentWarning>, statusMessageLabel: TextView) {
        // When lowestPriority returns null, the label is emptied rather than keeping the
        // previously shown warning.
        WarningPriorityKt.lowestPriority(warnings)?.let {
            statusMessageLabel.setText(Companion.getWarningStringRes(it))
        } ?: run {
            statusMessageLabel.text = ""
        }
    }

    /**
     * The status container uses gone() while its children use hide(). The show counterpart
     * restores all four, including the progress animation.
     */
    protected fun View.hideAutomaticContainer() {
        findViewById<View>(ViewIds.STATUS_CONTAINER).gone()
        findViewById<TextView>(ViewIds.STATUS_TITLE_LABEL).hide()
        findViewById<TextView>(ViewIds.STATUS_MESSAGE_LABEL).hide()
        findViewById<LottieAnimation>(ViewIds.STATUS_PROGRESS_VIEW).hide()
    }

    protected fun View.showAutomaticContainer() {
        findViewById<View>(ViewIds.STATUS_CONTAINER).show()
        findViewById<TextView>(ViewIds.STATUS_TITLE_LABEL).show()
        findViewById<TextView>(ViewIds.STATUS_MESSAGE_LABEL).show()
        findViewById<LottieAnimation>(ViewIds.STATUS_PROGRESS_VIEW).show()
    }

    /**
     * The manual and result groups toggle only their buttons, labels and image, with no enclosing
     * container view.
     */
    protected fun View.hideManualContainer() {
        findViewById<ImageButton>(ViewIds.MANUAL_SNAP_BUTTON).hide()
        findViewById<ImageButton>(ViewIds.FLASH_BUTTON).hide()
        findViewById<TextView>(ViewIds.TIP_LABEL).hide()
    }

    protected fun View.showManualContainer() {
        findViewById<ImageButton>(ViewIds.MANUAL_SNAP_BUTTON).show()
        findViewById<ImageButton>(ViewIds.FLASH_BUTTON).show()
        findViewById<TextView>(ViewIds.TIP_LABEL).show()
    }

    protected fun View.hideResultContainer() {
        findViewById<ImageView>(ViewIds.RESULT_IMAGE).hide()
        findViewById<Button>(ViewIds.RETRY_BUTTON).hide()
        findViewById<Button>(ViewIds.STOP_BUTTON).hide()
    }

    protected fun View.showResultContainer() {
        findViewById<ImageView>(ViewIds.RESULT_IMAGE).show()
        findViewById<Button>(ViewIds.RETRY_BUTTON).show()
        findViewById<Button>(ViewIds.STOP_BUTTON).show()
    }

    protected fun View.applyDocumentMask(
        viewModel: DocumentScanViewModel,
        step: DocumentScannerStep,
        maskMode: MaskMode
    ) {
        // The view model picks the drawable from the step and the colour mode.
        val maskId = viewModel.getMaskResId(step, maskMode)
        val mask: Drawable = loadDrawable(maskId, context)
        // Width over height as text, a form that dimensionRatio accepts. For example, a 600 by 400
        // mask gives "1.5".
        val imageRatio = "${mask.intrinsicWidth.toFloat() / mask.intrinsicHeight}"
        val maskView = findViewById<ImageView>(ViewIds.SCANNER_MASK)
        (maskView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = imageRatio
        maskView.setImageDrawable(mask)
        // The result image gets the same ratio, so a captured image is framed with the same
        // proportions as the mask.
        findViewById<ImageView>(ViewIds.RESULT_IMAGE).layoutParams
            .let { layoutParams -> layoutParams as ConstraintLayout.LayoutParams }
            .let { layoutParams -> layoutParams.dimensionRatio = imageRatio }
    }

    protected fun View.setStepTitle(
        titleFileSide: DocumentSide,
        isAngled: Boolean
    ) {
        // Mirrors the success-message mapping in the automatic overlay: the side plus the angled
        // flag picks one of eight titles.
        findViewById<AppCompatTextView>(ViewIds.SCANNER_TITLE).setText(
            when (titleFileSide) {
                DocumentSide.FRONT ->
                    if (isAngled) R.string.document_scanner_step_scan_title_front_angled else R.string.document_scanner_step_scan_title_front
                DocumentSide.BACK ->
                    if (isAngled) R.string.document_scanner_step_scan_title_back_angled else R.string.document_scanner_step_scan_title_back
                DocumentSide.INSIDE_LEFT ->
                    if (isAngled) R.string.document_scanner_step_scan_title_inside_left_angled else R.string.document_scanner_step_scan_title_inside_left
                DocumentSide.INSIDE_RIGHT ->
                    if (isAngled) R.string.document_scanner_step_scan_title_inside_right_angled else R.string.document_scanner_step_scan_title_inside_right
            }
        )
    }
}
