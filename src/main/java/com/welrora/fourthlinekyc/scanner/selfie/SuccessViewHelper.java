/*
 * Switches the scanner overlay into its success state once a step passes. showSuccess turns the
 * mask green and sets the success title and description for either the plain selfie or a liveness
 * step. It marks a step tracker complete, hides the progress indicator and shows the success
 * indicator tinted with the palette colour. This reverses the indicator state that
 * LivenessStepBinder sets up.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.fourthlinekyc.FourthlineKycApplication;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.LivenessStepTracker;
import com.welrora.fourthlinekyc.ViewIds;
import com.welrora.fourthlinekyc.view.LottieAnimation;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public final class SuccessViewHelper {
    /**
     * Returns the success indicator that was shown, or null when no view is given; a null step
     * throws.
     */
    public final ImageView showSuccess(SelfieStep step, View view) {
        Intrinsics.checkNotNullParameter(step, "step");
        ImageView successIndicator = null;
        if (view != null) {
            ((ImageView) view.findViewById(ViewIds.imageSelfieMask)).setImageResource(R.drawable.selfie_mask_green);
            TextView statusTitle = view.findViewById(ViewIds.textScannerStatusTitle);
            if (statusTitle != null) {
                // Only SELFIE gets the selfie texts; MANUAL_SELFIE and both head-turn steps get
                // the liveness texts.
                statusTitle.setText(step == SelfieStep.SELFIE ? R.string.selfie_scanner_status_title_success_selfie
                        : R.string.selfie_scanner_status_title_liveliness_check_success);
            }
            TextView statusMessage = view.findViewById(ViewIds.textScannerStatusMessage);
            if (statusMessage != null) {
                int messageRes = step == SelfieStep.SELFIE ? R.string.selfie_scanner_status_descriptionn_success_selfie
                        : R.string.selfie_scanner_status_description_success_liveliness;
                // complete() is called on a new tracker, separate from the one LivenessStepBinder
                // started, and only when the status message view exists.
                new LivenessStepTracker().complete();
                statusMessage.setText(messageRes);
            }
            LottieAnimation progressIndicator = view.findViewById(ViewIds.imageProgressIndicator);
            Intrinsics.checkNotNullExpressionValue(progressIndicator, "imageProgressIndicator");
            ThemeHelper.hide(progressIndicator);
            successIndicator = view.findViewById(ViewIds.imageSuccessIndicator);
            successIndicator.setBackgroundTintList(ColorStateList.valueOf(FourthlineKycApplication.companion.getRepository().getPalette().getSelfieProgress()));
            ThemeHelper.show(successIndicator);
        }
        return successIndicator;
    }
}
