/*
 * Shows the captured selfie for review and lets the user confirm or retake it. onCreate keeps the
 * screen on and inflates the result overlay. It wires the two buttons, loads the bitmap from the
 * application repository's KYC selfie and tints the confirm button with the palette's selfie
 * progress colour. Confirm tracks two events, clears SelfieActivity.Launcher's active flag and
 * finishes with RESULT_OK. Retake tracks its own event and finishes with code 69. IntentBuilder
 * builds the launch intent so that this result reaches the activity that started the caller.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrora.fourthlinekyc.FourthlineKycApplication;
import com.welrora.fourthlinekyc.SelfieScanCompleteEvent;
import com.welrora.fourthlinekyc.ScanImage;
import com.welrora.fourthlinekyc.SelfieResultConfirmEvent;
import com.welrora.fourthlinekyc.SelfieResultRetakeEvent;
import com.welrora.fourthlinekyc.SelfieScannerResult;
import com.welrora.fourthlinekyc.ViewIds;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public final class SelfieResultActivity extends AppCompatActivity {
    /**
     * Created lazily in findCachedView; keys are boxed view ids and values are the views found for
     * them.
     */
    private HashMap cachedViews;
    /**
     * Static entry point for building the launch intent; the private constructor keeps other
     * classes from creating more builders.
     */
    public static final IntentBuilder Companion = new IntentBuilder();

    // Caches view lookups by id
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        // A missing view is stored as null, so each later call for that id looks it up again
        // instead of using the cache.
        if (view == null) {
            view = findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        ScanImage scanImage;
        super.onCreate(bundle);
        // Keeps the display awake while the user decides, so the screen does not dim during
        // review.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.overlay_scanner_selfie_result);
        ((TextView) findCachedView(ViewIds.textScannerStepTitle)).setText(R.string.selfie_scanner_step_title_confirm);
        ((Button) findCachedView(ViewIds.buttonScannerConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                // Confirm records both the confirm and the scan-complete events and clears the
                // launcher's active flag. It then finishes with RESULT_OK.
                SelfieResultConfirmEvent.INSTANCE.track();
                SelfieScanCompleteEvent.INSTANCE.track();
                SelfieActivity.Launcher.setActive(false);
                ThemeHelper.finishWithResult(SelfieResultActivity.this, Activity.RESULT_OK);
            }
        });
        ((Button) findCachedView(ViewIds.buttonScannerRetake)).setOnClickListener(new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                SelfieResultRetakeEvent.INSTANCE.track();
                // Retake ends with result code 69 instead of RESULT_OK, and unlike confirm it
                // leaves the launcher's active flag untouched.
                ThemeHelper.finishWithResult(SelfieResultActivity.this, 69);
            }
        });
        ImageView imageView = (ImageView) findCachedView(ViewIds.imageSelfieResult);
        FourthlineKycApplication.Companion companion = FourthlineKycApplication.companion;
        SelfieScannerResult scannerResult = companion.getRepository().getKyc().getSelfie();
        // The image is cleared to null when the repository holds no selfie yet or the selfie has
        // no image.
        imageView.setImageBitmap((scannerResult == null || (scanImage = scannerResult.getImage()) == null) ? null : scanImage.getBitmap());
        int buttonColor = companion.getRepository().getPalette().getSelfieProgress();
        Button button = (Button) findCachedView(ViewIds.buttonScannerConfirm);
        Intrinsics.checkNotNullExpressionValue(button, "buttonScannerConfirm");
        // Uses the same palette colour that SuccessViewHelper applies to the success indicator.
        button.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
    }

    public static final class IntentBuilder {
        private IntentBuilder() {
        }

        /**
         * Callers must start this intent with startActivity, not startActivityForResult. Android
         * rejects FLAG_ACTIVITY_FORWARD_RESULT when a request code is also given, and the result
         * is delivered to whoever started the calling activity.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SelfieResultActivity.class);
            // Forward the result to the calling activity
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            return intent;
        }
    }
}
