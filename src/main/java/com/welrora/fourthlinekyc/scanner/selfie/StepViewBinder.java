/*
 * Root of the step binder hierarchy. It holds the Context used to resolve strings and declares the
 * two hooks subclasses must supply, the layout resource and bindStep. inflate attaches that layout
 * to a container. The shared MessageResolver turns ScanEvent and FaceWarning values into string
 * resource ids for the error and status texts, which StepDataBinder uses.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.ScanEvent;
import com.welrora.fourthlinekyc.SelfieStep;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public abstract class StepViewBinder {
    private final Context context;
    /**
     * Holds no state and is shared by all binders; StepDataBinder calls it for both error and
     * warning text.
     */
    public static final MessageResolver Companion = new MessageResolver();

    public static final class MessageResolver {
        private MessageResolver() {
        }

        /**
         * Maps a scan event to a string resource. UNKNOWN, RECOGNITION_MODELS_NOT_DOWNLOADED and
         * any event without its own text share one message. A null event throws from the switch, so callers must drop nulls
         * first, as the observer in StepDataBinder does.
         */
        public final int getErrorMessage(ScanEvent scanEvent) {
            switch (scanEvent) {
                case UNKNOWN:
                case RECOGNITION_MODELS_NOT_DOWNLOADED:
                    return R.string.selfie_scanner_error_unknown;
                case TIMEOUT:
                    return R.string.selfie_scanner_error_timeout;
                case FACE_DISAPPEARED:
                    return R.string.selfie_scanner_error_face_disappeared;
                case CAMERA_PERMISSION_NOT_GRANTED:
                    return R.string.selfie_scanner_error_camera_permission_not_granted;
                case MANUAL_SELFIE_NOT_ALLOWED:
                    return R.string.selfie_scanner_error_manual_selfie_not_allowed;
                case RECORDING_FAILED:
                    return R.string.selfie_scanner_error_recording_failed;
                case SCANNER_INTERRUPTED:
                    return R.string.selfie_scanner_error_scanner_interrupted;
                default:
                    return R.string.selfie_scanner_error_unknown;
            }
        }

        /**
         * Each listed warning has its own string. Any FaceWarning constant not listed throws
         * NoWhenBranchMatchedException, so it must be added here before showWarning can receive
         * it.
         */
        public final int getWarningMessage(FaceWarning faceWarning) {
            Intrinsics.checkNotNullParameter(faceWarning, "warning");
            switch (faceWarning) {
                case FACE_NOT_DETECTED:
                    return R.string.selfie_scanner_warning_face_not_detected;
                case MULTIPLE_FACES_DETECTED:
                    return R.string.selfie_scanner_warning_multiple_faces_detected;
                case FACE_NOT_IN_FRAME:
                    return R.string.selfie_scanner_warning_face_not_in_frame;
                case FACE_TOO_CLOSE:
                    return R.string.selfie_scanner_warning_face_too_close;
                case FACE_TOO_FAR:
                    return R.string.selfie_scanner_warning_face_too_far;
                case FACE_YAW_TOO_BIG:
                    return R.string.selfie_scanner_warning_yaw_too_big;
                case EYES_CLOSED:
                    return R.string.selfie_scanner_warning_eyes_closed;
                case DEVICE_NOT_STEADY:
                    return R.string.selfie_scanner_warning_device_not_steady;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    public StepViewBinder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Kept for the binder's lifetime; subclasses use getContext to resolve string resources.
        this.context = context;
    }

    /**
     * Receives the view returned by inflate. The lifecycle owner scopes the LiveData observers
     * that subclasses register.
     */
    public abstract void bindStep(SelfieStep selfieStep, LifecycleOwner lifecycleOwner, View view, SelfieViewModel selfieViewModel);

    public final Context getContext() {
        return this.context;
    }

    public abstract int getLayoutRes();

    public View inflate(ViewGroup stepViewContainer) {
        Intrinsics.checkNotNullParameter(stepViewContainer, "stepViewContainer");
        // With a non-null root and no attach flag, LayoutInflater attaches the layout to the
        // container and returns the container itself, not the inflated layout root. Callers
        // therefore search stepViewContainer when they call findViewById on the result.
        View inflate = LayoutInflater.from(stepViewContainer.getContext()).inflate(getLayoutRes(), stepViewContainer);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater\n         …utRes, stepViewContainer)");
        return inflate;
    }
}
