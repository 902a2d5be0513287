/*
 * Binds a selfie-capture step to the scanner screen. bindStep runs the base binding, hides the
 * success indicator and sets the scanning title. It then switches on the step to show either the
 * automatic-capture container or the manual-capture container, setting the face mask to the orange
 * drawable in both cases. In manual mode the capture button is tinted with the palette's selfie
 * progress color and gets a click listener that records the manual selfie, turns the mask green,
 * hides the button and calls the view model's finish callback.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.welrora.fourthlinekyc.FourthlineKycApplication;
import com.welrora.fourthlinekyc.ScanAnalytics;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.ViewIds;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

/**
 * Handles only SELFIE and MANUAL_SELFIE; SelfieViewModel.createDataBinder builds it for both of
 * those steps.
 */
public final class SelfieDataBinder extends StepDataBinder {

    public SelfieDataBinder(Context context) {
        super(context);
        // The context has already been handed to the superclass before this check runs, so a null
        // context fails here only after the super constructor returns.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Expects the layout to contain both containers; checkNotNullExpressionValue throws if either
     * id is missing from the view tree.
     */
    private final void showAutomaticState(View view) {
        ConstraintLayout containerAutomaticState = view.findViewById(ViewIds.containerAutomaticState);
        Intrinsics.checkNotNullExpressionValue(containerAutomaticState, "containerAutomaticState");
        ThemeHelper.show(containerAutomaticState);
        LinearLayout containerManualState = view.findViewById(ViewIds.containerManualState);
        Intrinsics.checkNotNullExpressionValue(containerManualState, "containerManualState");
        ThemeHelper.hide(containerManualState);
    }

    private final void showManualState(View view, SelfieViewModel selfieViewModel) {
        ConstraintLayout containerAutomaticState = view.findViewById(ViewIds.containerAutomaticState);
        Intrinsics.checkNotNullExpressionValue(containerAutomaticState, "containerAutomaticState");
        // The automatic container goes through makeInvisible here, while showAutomaticState uses
        // hide for the manual container.
        ThemeHelper.makeInvisible(containerAutomaticState);
        LinearLayout containerManualState = view.findViewById(ViewIds.containerManualState);
        Intrinsics.checkNotNullExpressionValue(containerManualState, "containerManualState");
        ThemeHelper.show(containerManualState);
        // The color is read from the application repository's palette on every call, so a palette
        // change shows up the next time the manual state is bound.
        int primaryColor = FourthlineKycApplication.companion.getRepository().getPalette().getSelfieProgress();
        int foregroundId = ViewIds.buttonManualSelfieForeground;
        ImageButton buttonManualSelfieForeground = view.findViewById(foregroundId);
        Intrinsics.checkNotNullExpressionValue(buttonManualSelfieForeground, "buttonManualSelfieForeground");
        buttonManualSelfieForeground.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        // The listener keeps the root view rather than the clicked button, because onClick must
        // find the mask and the button container relative to the whole screen.
        view.findViewById(foregroundId).setOnClickListener(new ManualSelfieClickListener(view, selfieViewModel));
    }

    /**
     * Built per manual-state binding; it holds the root view and view model only for as long as
     * the button keeps it.
     */
    private static final class ManualSelfieClickListener implements View.OnClickListener {
        final View rootView;
        final SelfieViewModel viewModel;

        ManualSelfieClickListener(View view, SelfieViewModel selfieViewModel) {
            this.rootView = view;
            this.viewModel = selfieViewModel;
        }

        @Override
        public final void onClick(View view) {
            // Analytics is recorded before any view change, so it is tracked even if a later
            // lookup or callback throws.
            ScanAnalytics.INSTANCE.trackManualSelfie();
            ((ImageView) rootView.findViewById(ViewIds.imageSelfieMask)).setImageResource(R.drawable.selfie_mask_green);
            FrameLayout buttonManualSelfie = rootView.findViewById(ViewIds.buttonManualSelfie);
            ThemeHelper.makeInvisible(buttonManualSelfie);
            // onFinished is fetched at click time, so a callback installed with setOnFinished
            // after binding is the one that runs.
            viewModel.getOnFinished().invoke();
        }
    }

    @Override
    public void bindStep(SelfieStep step, LifecycleOwner lifecycleOwner, View view, SelfieViewModel viewModel) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The base binding runs first, so the steps below can override whatever it sets on the
        // shared views.
        super.bindStep(step, lifecycleOwner, view, viewModel);
        ImageView imageSuccessIndicator = view.findViewById(ViewIds.imageSuccessIndicator);
        Intrinsics.checkNotNullExpressionValue(imageSuccessIndicator, "imageSuccessIndicator");
        ThemeHelper.hide(imageSuccessIndicator);

        ((TextView) view.findViewById(ViewIds.textScannerStatusTitle)).setText(R.string.selfie_scanner_status_title_progress_scanning);

        // A null step skips the switch and reaches the exception below, as does any step other
        // than the two handled cases.
        if (step != null) {
            switch (step) {
                case SELFIE:
                    showAutomaticState(view);
                    ((ImageView) view.findViewById(ViewIds.imageSelfieMask)).setImageResource(R.drawable.selfie_mask_orange);
                    return;
                case MANUAL_SELFIE:
                    showManualState(view, viewModel);
                    ((ImageView) view.findViewById(ViewIds.imageSelfieMask)).setImageResource(R.drawable.selfie_mask_orange);
                    return;
                default:
                    break;
            }
        }
        // By the time this throws, the success indicator is already hidden and the title already
        // set, so the view is left partly updated.
        throw new RuntimeException("Step " + step + " cannot be handled with this DataBinder");
    }
}
