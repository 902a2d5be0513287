/*
 * Shows a scan-failure dialog over a plain background, driven by static state that callers set
 * through the companion before launching. The launch intent may carry a ScanEvent ordinal, which
 * onResume decodes to pick the retry path. Each onResume builds and shows a fresh dialog, and
 * onPause dismisses it, so the two must stay paired. Mode picks the selfie or the document events
 * that the dialog's cancel and retry buttons send.
 */
package com.welrora.fourthlinekyc.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrora.fourthlinekyc.DocumentFailPopupCancelEvent;
import com.welrora.fourthlinekyc.DocumentFailPopupRetryEvent;
import com.welrora.fourthlinekyc.ScanEvent;
import com.welrora.fourthlinekyc.SelfieFailPopupCancelEvent;
import com.welrora.fourthlinekyc.SelfieFailPopupRetryEvent;
import com.welrora.fourthlinekyc.view.ErrorDialog;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.Unit;
import nl.robeco.identificatie.R;

public final class VisionErrorActivity extends AppCompatActivity {
    /**
     * Defaults to opaque black. These fields are static, so the values set through
     * the companion apply to every later launch until changed.
     */
    private static int backgroundColor = Color.BLACK;
    /**
     * Holds no state of its own; each method forwards to the static accessors, so every instance
     * shares the same values.
     */
    public static final Companion companion = new Companion();
    /**
     * Shown as the dialog title, not its description.
     */
    private static String details = "";
    /**
     * Only 1 selects the selfie events; any other value, including the default -1, selects the
     * document events.
     */
    private static int mode = -1;
    /**
     * Shown as the dialog description.
     */
    private static String message = "";
    private ErrorDialog dialog;

    public static final int getMode() {
        return mode;
    }

    public static final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public static final void setDetails(String text) {
        details = text;
    }

    public static final void setMessage(String text) {
        message = text;
    }

    public static final void setMode(int value) {
        mode = value;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The colour is read once per creation, so a later setBackgroundColor call does not
        // recolour an activity that is already created.
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
    }

    protected void onPause() {
        super.onPause();
        // Without this dismiss, each return to the screen would show one more dialog, because
        // onResume always creates a new one.
        ErrorDialog errorDialog = this.dialog;
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    protected void onResume() {
        ScanEvent scanEvent;
        super.onResume();
        Intent intent = getIntent();
        // A missing intent or extra gives -1. A non-negative value must be a valid ScanEvent
        // ordinal, as createErrorIntent writes it, or the lookup below throws.
        int ordinal = intent != null ? intent.getIntExtra("SCANNER_ERROR_ORDINAL", -1) : -1;
        if (ordinal < 0) {
            scanEvent = null;
        } else {
            scanEvent = ScanEvent.values()[ordinal];
        }
        ErrorDialog errorDialog = new ErrorDialog(this, ErrorDialog.DialogType.GENERIC);
        errorDialog.setCancelable(true);
        errorDialog.setCancelCallback(() -> {
            (companion.getMode() == 1 ? SelfieFailPopupCancelEvent.INSTANCE : DocumentFailPopupCancelEvent.INSTANCE).send();
            ThemeHelper.finishWithResult(VisionErrorActivity.this, Activity.RESULT_CANCELED);
            return Unit.INSTANCE;
        });
        errorDialog.setPositiveCallback(() -> {
            (companion.getMode() == 1 ? SelfieFailPopupRetryEvent.INSTANCE : DocumentFailPopupRetryEvent.INSTANCE).send();
            // For example, a RECOGNITION_MODELS_NOT_DOWNLOADED ordinal takes the models branch,
            // while a null event or any other event takes handleRetry.
            if (scanEvent == ScanEvent.RECOGNITION_MODELS_NOT_DOWNLOADED) {
                ThemeHelper.handleModelsNotDownloaded(VisionErrorActivity.this);
            } else {
                ThemeHelper.handleRetry(VisionErrorActivity.this);
            }
            return Unit.INSTANCE;
        });
        errorDialog.setDescription(message);
        errorDialog.setTitle(details);
        errorDialog.setPositiveText(getString(R.string.button_try_again));
        errorDialog.show();
        // Kept so that onPause can dismiss this dialog.
        this.dialog = errorDialog;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getMode() {
            return VisionErrorActivity.getMode();
        }

        public final void setBackgroundColor(int color) {
            VisionErrorActivity.setBackgroundColor(color);
        }

        public final void setDetails(String text) {
            VisionErrorActivity.setDetails(text);
        }

        public final void setMessage(String text) {
            VisionErrorActivity.setMessage(text);
        }

        public final void setMode(int value) {
            VisionErrorActivity.setMode(value);
        }

        public final Intent createErrorIntent(Context context, ScanEvent scanEvent) {
            Intent createIntent = createIntent(context);
            // A null event is stored as -1, which onResume reads as no event, so it falls through
            // to the plain retry path.
            createIntent.putExtra("SCANNER_ERROR_ORDINAL", scanEvent != null ? scanEvent.ordinal() : -1);
            return createIntent;
        }

        public final Intent createIntent(Context context) {
            Intent intent = new Intent(context, VisionErrorActivity.class);
            // Sends the result from this activity back to the caller's caller rather than to the
            // launching activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            return intent;
        }
    }
}
