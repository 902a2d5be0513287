/*
 * Base type for one screen of the document-scanning flow. A subclass supplies a layout resource
 * and a bindView routine; inflateInto places that layout in a container, and bindView then wires
 * the view to a DocumentScanViewModel for the given step. The companion maps scan errors and
 * warnings to string resources for display.
 */
package com.welrora.fourthlinekyc.scanner.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.welrora.fourthlinekyc.DocumentScanError;
import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public abstract class DocumentStepView {

    /**
     * Set once in the constructor after a null check, so getContext never returns null.
     */
    private final Context context;

    public DocumentStepView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Layout resource that inflateInto inflates; each subclass decides which screen it shows.
     */
    public abstract int getLayoutId();

    /**
     * The step parameter may be null. ScannerFrontViewBinder skips its step-specific setup in that
     * case, while ScannerResultViewBinder throws.
     */
    public abstract void bindView(DocumentScannerStep documentScannerStep, LifecycleOwner lifecycleOwner, View view, DocumentScanViewModel documentScanViewModel);

    public View inflateInto(ViewGroup stepViewContainer) {
        Intrinsics.checkNotNullParameter(stepViewContainer, "stepViewContainer");
        // The container is passed as root and the two-argument inflate attaches to it. The
        // layout's views become children of stepViewContainer, and the returned View is the
        // container itself, not the layout's own root.
        View inflate = LayoutInflater.from(stepViewContainer.getContext()).inflate(getLayoutId(), stepViewContainer);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater\n         …utRes, stepViewContainer)");
        return inflate;
    }

    public static final class Companion {
        /**
         * The private constructor leaves the static Companion field below as the only instance.
         */
        private Companion() {
        }

        public final int getErrorStringRes(DocumentScanError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            switch (error) {
                case CAMERA_PERMISSION_NOT_GRANTED:
                    return R.string.document_scanner_error_camera_permission_not_granted;
                case RECORDING_FAILED:
                    return R.string.document_scanner_error_recording_failed;
                case SCANNER_INTERRUPTED:
                    return R.string.document_scanner_error_scanner_interrupted;
                case UNKNOWN:
                    return R.string.document_scanner_error_unknown;
                case TIMEOUT:
                    return R.string.document_scanner_error_timeout;
                // Unlisted errors fall back to the generic unknown message rather than throwing,
                // unlike getWarningStringRes.
                default:
                    return R.string.document_scanner_error_unknown;
            }
        }

        /**
         * Each known warning has its own message string. Any other value throws
         * NoWhenBranchMatchedException.
         */
        public final int getWarningStringRes(DocumentWarning warning) {
            Intrinsics.checkNotNullParameter(warning, "warning");
            switch (warning) {
                case DOCUMENT_TOO_DARK:
                    return R.string.document_scanner_step_warning_too_dark;
                case DEVICE_NOT_STEADY:
                    return R.string.document_scanner_step_warning_not_steady;
                case RECOGNITION_MODELS_NOT_DOWNLOADED:
                    return R.string.document_scanner_step_warning_recognition_models_not_downloaded;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Shared holder for the resource lookups.
     */
    public static final Companion Companion = new Companion();
}
