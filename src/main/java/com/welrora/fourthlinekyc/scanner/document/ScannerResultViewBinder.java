/*
 * Binds the review screen shown after a capture. It picks a title from the step's document side
 * and angle, styles the screen for the result background, and wires confirm and retake to the view
 * model's callbacks. It then draws the result mask, shows the captured bitmap from the view
 * model's current step result, and leaves only the result container visible.
 */
package com.welrora.fourthlinekyc.scanner.document;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentScannerStepResult;
import com.welrora.fourthlinekyc.DocumentSide;
import com.welrora.fourthlinekyc.FourthlineKycApplication;
import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.ViewIds;
import com.welrora.fourthlinekyc.view.PunchholeView;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public final class ScannerResultViewBinder extends DocumentScannerOverlay {
    public ScannerResultViewBinder(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // com.welrora.fourthlinekyc.scanner.document.DocumentStepView
    public void bindView(DocumentScannerStep step, LifecycleOwner lifecycleOwner, View view, final DocumentScanViewModel viewModel) {
        int titleRes;
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        super.bindView(step, lifecycleOwner, view, viewModel);
        ImageButton buttonClose = view.findViewById(ViewIds.buttonClose);
        Intrinsics.checkNotNullExpressionValue(buttonClose, "buttonClose");
        // The close button is made invisible here, whereas the front binder shows it.
        ThemeHelper.makeInvisible(buttonClose);
        AppCompatTextView tvTitle = view.findViewById(ViewIds.textTitle);
        // Both a null step and a step without a side end in the RuntimeException below. After that
        // check, step is known to be non-null.
        DocumentSide documentSide = step != null ? step.getFileSide() : null;
        if (documentSide == null) {
            throw new RuntimeException("Step NULL cannot be handled with this DataBinder");
        }
        // Each side has a plain and an angled title. For example, BACK with isAngled true selects
        // document_scanner_step_result_title_back_angled, and INSIDE_LEFT with isAngled false
        // selects document_scanner_step_result_title_inside_left.
        switch (documentSide) {
            case FRONT:
                titleRes = step.isAngled() ? R.string.document_scanner_step_result_title_front_angled : R.string.document_scanner_step_result_title_front;
                break;
            case BACK:
                titleRes = step.isAngled() ? R.string.document_scanner_step_result_title_back_angled : R.string.document_scanner_step_result_title_back;
                break;
            case INSIDE_LEFT:
                titleRes = step.isAngled() ? R.string.document_scanner_step_result_title_inside_left_angled : R.string.document_scanner_step_result_title_inside_left;
                break;
            case INSIDE_RIGHT:
                titleRes = step.isAngled() ? R.string.document_scanner_step_result_title_inside_right_angled : R.string.document_scanner_step_result_title_inside_right;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        tvTitle.setText(titleRes);
        // The title is looked up again only to set its colour, using the on-solid variant to suit
        // the result background.
        AppCompatTextView tvTitle2 = view.findViewById(ViewIds.textTitle);
        if (tvTitle2 != null) {
            tvTitle2.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_title_on_solid));
        }
        PunchholeView punchholeView = view.findViewById(ViewIds.punchholeView);
        if (punchholeView != null) {
            punchholeView.setBackgroundResource(R.color.document_scanner_result_background);
        }
        ((Button) view.findViewById(ViewIds.buttonScannerConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                viewModel.getOnConfirm().invoke();
            }
        });
        ((Button) view.findViewById(ViewIds.buttonScannerSecondary)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                viewModel.getOnRetake().invoke();
            }
        });
        // The mask mode here is MASK_RESULT, unlike the orange and green modes used on the capture
        // screen.
        applyDocumentMask(view, viewModel, step, DocumentScanViewModel.MaskMode.MASK_RESULT);
        ImageView scanResultImage = view.findViewById(ViewIds.imageScanResult);
        // Reads the LiveData value once at bind time, so a result posted later does not refresh
        // the image through this binding.
        DocumentScannerStepResult result = viewModel.getStepResult().getValue();
        ScanImage scanImage;
        // If there is no result or the result has no image, the bitmap is set to null and the
        // ImageView shows nothing.
        scanResultImage.setImageBitmap((result == null || (scanImage = result.getImage()) == null) ? null : scanImage.getBitmap());
        // The confirm button takes the same palette colour as the front screen's snapshot button.
        int primaryColor = FourthlineKycApplication.getRepository().getPalette().getDocumentProgress();
        Button confirmButton = view.findViewById(ViewIds.buttonScannerConfirm);
        Intrinsics.checkNotNullExpressionValue(confirmButton, "buttonScannerConfirm");
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        // Exactly one of the three containers ends up shown: the result one.
        hideAutomaticContainer(view);
        hideManualContainer(view);
        showResultContainer(view);
    }
}
