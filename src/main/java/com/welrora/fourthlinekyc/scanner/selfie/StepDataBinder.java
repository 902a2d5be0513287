/*
 * Shared binder that connects a selfie scanner step's overlay view to the SelfieViewModel.
 * bindStep sets the back button to call handleBack, picks the step title and subscribes to the
 * view model's scan-event and face-warning LiveData. Events become error strings passed to the
 * view model's onError callback, and warnings become the status message text. Subclasses such as
 * LivenessStepBinder call it first and then add their own view state on the same view.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.ScanEvent;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.ViewIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public abstract class StepDataBinder extends StepViewBinder {
    /**
     * Default overlay; subclasses may override getLayoutRes with their own layout.
     */
    private final int layoutId = R.layout.overlay_scanner_selfie;

    public StepDataBinder(Context context) {
        super(context);
    }

    private void showError(ScanEvent scanEvent, SelfieViewModel selfieViewModel) {
        // Resolves the event to a string through StepViewBinder's MessageResolver and hands the
        // text to the view model instead of showing it here.
        selfieViewModel.getOnError().invoke(getContext().getString(Companion.getErrorMessage(scanEvent)));
    }

    private void showWarning(List<? extends FaceWarning> warnings, TextView statusMessage) {
        // When several warnings arrive together, only the one WarningFilter ranks first is shown.
        FaceWarning warning = WarningFilter.filterByPriority(warnings);
        if (warning == null) {
            // An empty warning list clears any earlier warning or instruction text.
            statusMessage.setText("");
        } else {
            statusMessage.setText(Companion.getWarningMessage(warning));
        }
    }

    @Override
    public void bindStep(SelfieStep selfieStep, LifecycleOwner lifecycleOwner, final View view, final SelfieViewModel selfieViewModel) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(selfieViewModel, "viewModel");
        ((ImageButton) view.findViewById(ViewIds.buttonScannerBack)).setOnClickListener(new ViewModelClickListener(selfieViewModel));
        TextView stepTitle = view.findViewById(ViewIds.textScannerStepTitle);
        if (selfieStep != null) {
            int titleRes;
            // Both selfie variants share one title, and both head-turn directions share another;
            // any other step throws before any observer is registered.
            switch (selfieStep) {
                case SELFIE:
                case MANUAL_SELFIE:
                    titleRes = R.string.selfie_scanner_step_title_selfie;
                    break;
                case TURN_HEAD_RIGHT:
                case TURN_HEAD_LEFT:
                    titleRes = R.string.selfie_scanner_step_title_liveliness_check;
                    break;
                default:
                    throw new RuntimeException("Step " + selfieStep + " cannot be handled with this DataBinder");
            }
            stepTitle.setText(titleRes);
            // Drop observers of an earlier binding before observing again
            LiveData<ScanEvent> eventLiveData = selfieViewModel.getEventLiveData();
            eventLiveData.removeObservers(lifecycleOwner);
            eventLiveData.observe(lifecycleOwner, new Observer<ScanEvent>() {
                @Override
                public final void onChanged(ScanEvent scanEvent) {
                    if (scanEvent != null) {
                        StepDataBinder.this.showError(scanEvent, selfieViewModel);
                    }
                }
            });
            LiveData<List<FaceWarning>> warningsLiveData = selfieViewModel.getWarningsLiveData();
            warningsLiveData.removeObservers(lifecycleOwner);
            warningsLiveData.observe(lifecycleOwner, new Observer<List<? extends FaceWarning>>() {
                @Override
                public final void onChanged(List<? extends FaceWarning> warnings) {
                    if (warnings != null) {
                        // The status TextView is looked up on every change instead of being
                        // captured once.
                        StepDataBinder.this.showWarning(warnings, (TextView) view.findViewById(ViewIds.textScannerStatusMessage));
                    }
                }
            });
            return;
        }
        // Reached only for a null step, since every non-null step either returns above or throws
        // in the switch.
        throw new RuntimeException("Step " + selfieStep + " cannot be handled with this DataBinder");
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    static final class ViewModelClickListener implements View.OnClickListener {
        private final SelfieViewModel viewModel;

        ViewModelClickListener(SelfieViewModel selfieViewModel) {
            this.viewModel = selfieViewModel;
        }

        @Override 
        public final void onClick(View view) {
            // Back handling is left to the view model; the listener keeps nothing but that
            // reference.
            this.viewModel.handleBack();
        }
    }
}
