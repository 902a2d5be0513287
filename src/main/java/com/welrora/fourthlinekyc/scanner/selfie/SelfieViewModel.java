/*
 * Holds selfie-scan state in four LiveData holders (current step, pending step, scan events and
 * face warnings) plus back, cancel, error and finish callbacks, each starting as a no-op. Steps
 * are grouped into ScanMode: SELFIE and MANUAL_SELFIE map to SELFIE, the two head turns map to
 * LIVELINESS, and anything else or null maps to UNKNOWN. createDataBinder uses that mode to build
 * a SelfieDataBinder or a LivenessStepBinder. isModeChanging compares the modes of the stored step
 * and a new step, dispatchPendingStep copies the current step into the pending holder, and
 * handleBack runs the back callback and then tracks the event.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.ScanEvent;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.StepAnalytics;
import com.welrora.fourthlinekyc.ViewIds;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelfieViewModel {
    /**
     * Current step; isModeChanging and dispatchPendingStep read its value, and callers write it
     * through the exposed MutableLiveData.
     */
    private final MutableLiveData<SelfieStep> stepLiveData = new MutableLiveData<>();
    private final MutableLiveData<ScanEvent> eventLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FaceWarning>> warningsLiveData = new MutableLiveData<>();
    /**
     * Only written here by dispatchPendingStep, which copies the current step into it.
     */
    private final MutableLiveData<SelfieStep> pendingStepLiveData = new MutableLiveData<>();
    /**
     * All four callbacks start as no-op singletons, so invoking one before its setter is called
     * does nothing; onBack is set inline, the others in the constructor.
     */
    private Function0<Unit> onBack = NoOpBackAction.INSTANCE;
    private Function0<Unit> onCancel;
    private Function1<? super String, Unit> onError;
    private Function0<Unit> onFinished;

    public SelfieViewModel() {
        onCancel = NoOpCancelAction.INSTANCE;
        onFinished = NoOpFinishAction.INSTANCE;
        onError = NoOpStringConsumer.INSTANCE;
    }

    /**
     * The super(0) call declares an arity of zero, matching Function0.
     */
    private static final class NoOpBackAction extends Lambda<Unit> implements Function0<Unit> {
        static final NoOpBackAction INSTANCE = new NoOpBackAction();

        NoOpBackAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // NOOP
            return Unit.INSTANCE;
        }
    }

    /**
     * UNKNOWN covers a null step and any step outside the four mapped ones, and
     * createBinderForMode refuses it.
     */
    public enum ScanMode {
        SELFIE,
        LIVELINESS,
        UNKNOWN
    }

    private static final class NoOpCancelAction extends Lambda<Unit> implements Function0<Unit> {
        static final NoOpCancelAction INSTANCE = new NoOpCancelAction();

        NoOpCancelAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // NOOP
            return Unit.INSTANCE;
        }
    }

    private static final class NoOpFinishAction extends Lambda<Unit> implements Function0<Unit> {
        static final NoOpFinishAction INSTANCE = new NoOpFinishAction();

        NoOpFinishAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // NOOP
            return Unit.INSTANCE;
        }
    }

    /**
     * Even as a no-op it still rejects a null message through the check in invoke.
     */
    private static final class NoOpStringConsumer extends Lambda<Unit> implements Function1<String, Unit> {
        static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

        NoOpStringConsumer() {
            super(1);
        }

        @Override
        public Unit invoke(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return Unit.INSTANCE;
        }
    }

    /**
     * Example: TURN_HEAD_LEFT gives LIVELINESS and MANUAL_SELFIE gives SELFIE, so both selfie
     * steps share one binder kind.
     */
    private ScanMode modeForStep(SelfieStep step) {
        if (step == null) return ScanMode.UNKNOWN;

        switch (step) {
            case SELFIE:
            case MANUAL_SELFIE:
                return ScanMode.SELFIE;
            case TURN_HEAD_RIGHT:
            case TURN_HEAD_LEFT:
                return ScanMode.LIVELINESS;
            default:
                return ScanMode.UNKNOWN;
        }
    }

    private StepViewBinder createBinderForMode(ScanMode scanMode, AppCompatActivity activity) {
        switch (scanMode) {
            case SELFIE:
                return new SelfieDataBinder(activity);
            case LIVELINESS:
                return new LivenessStepBinder(activity);
            case UNKNOWN:
                // UNKNOWN throws instead of returning a binder, so an unmapped step fails at
                // binder creation.
                throw new RuntimeException("No data binder available for Unknown mode");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final MutableLiveData<SelfieStep> getStepLiveData() {
        return stepLiveData;
    }

    /**
     * The cast from Function1<? super String, Unit> holds because a function that accepts any
     * supertype of String also accepts a String.
     */
    @SuppressWarnings("unchecked")
    public final Function1<String, Unit> getOnError() {
        return (Function1<String, Unit>) onError;
    }

    public final Function0<Unit> getOnFinished() {
        return onFinished;
    }

    public final MutableLiveData<ScanEvent> getEventLiveData() {
        return eventLiveData;
    }

    public final MutableLiveData<List<FaceWarning>> getWarningsLiveData() {
        return warningsLiveData;
    }

    public final MutableLiveData<SelfieStep> getPendingStepLiveData() {
        return pendingStepLiveData;
    }

    /**
     * The step must be non-null, so UNKNOWN is reached here only for a step outside the four
     * mapped values, and that case throws RuntimeException.
     */
    public final StepViewBinder createDataBinder(SelfieStep step, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(activity, "activity");
        return createBinderForMode(modeForStep(step), activity);
    }

    /**
     * The bounds come from getLeft, getTop, getRight and getBottom, which are relative to the
     * mask's parent. A mask laid out at left 40, top 100, right 360, bottom 420 gives Rect(40,
     * 100, 360, 420). If the group is null or has no mask, the result is an empty Rect of zeros.
     */
    public final Rect getSelfieMaskBounds(ViewGroup viewGroup) {
        if (viewGroup != null) {
            ImageView selfieMask = viewGroup.findViewById(ViewIds.imageSelfieMask);
            if (selfieMask != null) {
                return new Rect(selfieMask.getLeft(), selfieMask.getTop(), selfieMask.getRight(), selfieMask.getBottom());
            }
        }
        return new Rect(0, 0, 0, 0);
    }

    /**
     * Compares the ScanMode of step with that of stepLiveData.getValue(). For example, SELFIE then
     * TURN_HEAD_RIGHT gives true, and SELFIE then MANUAL_SELFIE gives false.
     */
    public final boolean isModeChanging(SelfieStep step) {
        Intrinsics.checkNotNullParameter(step, "step");
        // A null stored step maps to UNKNOWN, so the first of the four mapped steps always counts
        // as a change, while an unmapped step against an empty holder gives false.
        return modeForStep(stepLiveData.getValue()) != modeForStep(step);
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread.
     */
    public final void dispatchPendingStep() {
        SelfieStep step = stepLiveData.getValue();
        // Nothing is posted when stepLiveData.getValue() returns null.
        if (step != null) pendingStepLiveData.setValue(step);
    }

    /**
     * Each setter rejects null, so the stored callbacks are never null.
     */
    public final void setOnCancel(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onCancel = action;
    }

    public final void setOnError(Function1<? super String, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onError = action;
    }

    public final void setOnFinished(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onFinished = action;
    }

    public final void setOnBack(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onBack = action;
    }

    public final void handleBack() {
        // The back callback runs before the analytics call, so tracking happens only if the
        // callback returns without throwing.
        onBack.invoke();
        StepAnalytics.INSTANCE.trackBack();
    }
}
