/*
 * Binds the head-turn liveness step onto the selfie scanner overlay. bindStep first lets
 * StepDataBinder wire the back button, the step title and the error and warning observers. It then
 * picks a Lottie animation by turn direction, shows the progress indicator, hides the success
 * indicator and mask, starts the step tracker and writes the status title and instruction.
 * SuccessViewHelper later swaps the two indicators back when the step succeeds. Any step other
 * than TURN_HEAD_LEFT or TURN_HEAD_RIGHT ends in a RuntimeException.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.LivenessStepTracker;
import com.welrora.fourthlinekyc.ViewIds;
import com.welrora.fourthlinekyc.view.LottieAnimation;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public final class LivenessStepBinder extends StepDataBinder {
    /**
     * Overrides the parent's layout, so inflate attaches the liveness overlay instead of the plain
     * selfie overlay.
     */
    private final int layoutId = R.layout.overlay_scanner_selfie_liveliness_check;
    /**
     * One tracker per binder instance, started again on every bind of a head-turn step.
     */
    private final LivenessStepTracker stepAnimator = new LivenessStepTracker();

    public LivenessStepBinder(Context context) {
        super(context);
    }

    @Override
    public void bindStep(SelfieStep selfieStep, LifecycleOwner lifecycleOwner, View view, SelfieViewModel selfieViewModel) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(selfieViewModel, "viewModel");
        // The parent must run first because it registers the warnings observer. That observer
        // later overwrites the instruction text set below whenever a warning list arrives, and an
        // empty list clears it.
        super.bindStep(selfieStep, lifecycleOwner, view, selfieViewModel);
        LottieAnimation livenessAnimation = view.findViewById(ViewIds.animationLiveliness);
        if (selfieStep != null) {
            switch (selfieStep) {
                case TURN_HEAD_LEFT:
                    livenessAnimation.setAnimation("liveliness_left.json");
                    break;
                case TURN_HEAD_RIGHT:
                    livenessAnimation.setAnimation("liveliness_right.json");
                    break;
                default:
                    throw new RuntimeException("Step " + selfieStep + " cannot be handled with this DataBinder");
            }
            // Reached only after one of the two clips was chosen; the switch above throws for any
            // other step.
            livenessAnimation.playAnimation();
            LottieAnimation progressIndicator = view.findViewById(ViewIds.imageProgressIndicator);
            Intrinsics.checkNotNullExpressionValue(progressIndicator, "imageProgressIndicator");
            // The progress and success indicators swap roles here, and SuccessViewHelper reverses
            // these two calls.
            ThemeHelper.show(progressIndicator);
            ImageView successIndicator = view.findViewById(ViewIds.imageSuccessIndicator);
            Intrinsics.checkNotNullExpressionValue(successIndicator, "imageSuccessIndicator");
            ThemeHelper.hide(successIndicator);
            ImageView selfieMask = view.findViewById(ViewIds.imageSelfieMask);
            Intrinsics.checkNotNullExpressionValue(selfieMask, "imageSelfieMask");
            // The mask is hidden but keeps its space in the layout, unlike GONE.
            selfieMask.setVisibility(View.INVISIBLE);
            this.stepAnimator.start();
            ((TextView) view.findViewById(ViewIds.textScannerStatusTitle)).setText(R.string.selfie_scanner_status_title_progress_liveliness);
            TextView statusMessage = view.findViewById(ViewIds.textScannerStatusMessage);
            Intrinsics.checkNotNullExpressionValue(statusMessage, "textScannerStatusMessage");
            // A second switch on the same step picks the instruction text, while the title above
            // is shared by both directions.
            switch (selfieStep) {
                case TURN_HEAD_LEFT:
                    statusMessage.setText(view.getContext().getString(R.string.selfie_scanner_step_turn_head_left));
                    return;
                case TURN_HEAD_RIGHT:
                    statusMessage.setText(view.getContext().getString(R.string.selfie_scanner_step_turn_head_right));
                    return;
                default:
                    this.stepAnimator.stop();
                    throw new RuntimeException("Step " + selfieStep + " cannot be handled with this DataBinder");
            }
        } else {
            throw new RuntimeException("Step " + selfieStep + " cannot be handled with this DataBinder");
        }
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }
}
