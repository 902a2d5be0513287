/*
 * Binds the manual capture screen for one document side. After the overlay's shared binding it
 * shows the close button, colours the title and background, draws an orange mask for the step and
 * wires the snapshot button, then leaves only the manual container visible. Tapping the snapshot
 * button notifies TakeSnapshotEvent and the view model, hides the button with its background, and
 * redraws the mask in green.
 */
package com.welrora.fourthlinekyc.scanner.document;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.welrora.fourthlinekyc.TakeSnapshotEvent;
import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.FourthlineKycApplication;
import com.welrora.fourthlinekyc.ViewIds;
import com.welrora.fourthlinekyc.view.PunchholeView;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public final class ScannerFrontViewBinder extends DocumentScannerOverlay {
    public ScannerFrontViewBinder(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // com.welrora.fourthlinekyc.scanner.document.DocumentStepView
    public void bindView(final DocumentScannerStep step, LifecycleOwner lifecycleOwner, final View view, final DocumentScanViewModel viewModel) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        super.bindView(step, lifecycleOwner, view, viewModel);
        // Runs after the superclass binding, so every step-event observer tied to this lifecycle
        // owner stops receiving updates while this screen is bound.
        viewModel.getStepEvents().removeObservers(lifecycleOwner);
        ImageButton buttonClose = view.findViewById(ViewIds.buttonClose);
        Intrinsics.checkNotNullExpressionValue(buttonClose, "buttonClose");
        ThemeHelper.show(buttonClose);
        AppCompatTextView tvTitle = view.findViewById(ViewIds.textTitle);
        if (tvTitle != null) {
            tvTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_title));
        }
        PunchholeView punchholeView = view.findViewById(ViewIds.punchholeView);
        if (punchholeView != null) {
            punchholeView.setBackgroundResource(R.color.document_scanner_background);
        }
        // With a null step, no mask, title or snapshot listener is set up, but the containers
        // below are still switched.
        if (step != null) {
            applyDocumentMask(view, viewModel, step, DocumentScanViewModel.MaskMode.MASK_ORANGE);
            setStepTitle(view, step.getFileSide(), step.isAngled());
            final ImageButton buttonTakeSnapshot = view.findViewById(ViewIds.buttonTakeSnapshot);
            buttonTakeSnapshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // The global event is recorded first, then the view model's snapshot callback
                    // runs before the button is hidden.
                    TakeSnapshotEvent.instance.onTakeSnapshotClicked();
                    viewModel.getOnTakeSnapshot().invoke();
                    ImageButton buttonTakeSnapshotBackground = view.findViewById(ViewIds.buttonTakeSnapshotBackground);
                    Intrinsics.checkNotNullExpressionValue(buttonTakeSnapshotBackground, "view.buttonTakeSnapshotBackground");
                    // Both the button and its background are hidden, so the snapshot cannot be
                    // triggered again from this binding.
                    ThemeHelper.hide(buttonTakeSnapshotBackground);
                    ThemeHelper.hide(buttonTakeSnapshot);
                    applyDocumentMask(view, viewModel, step, DocumentScanViewModel.MaskMode.MASK_GREEN);
                }
            });
            // The snapshot button is tinted with the palette's document-progress colour from the
            // application repository.
            int primaryColor = FourthlineKycApplication.getRepository().getPalette().getDocumentProgress();
            buttonTakeSnapshot.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        }
        // Exactly one of the three containers ends up shown: the manual one.
        hideAutomaticContainer(view);
        showManualContainer(view);
        hideResultContainer(view);
    }
}
