/*
 * A runner on StepRunnerBase whose start and reset hooks do nothing. It turns the first step
 * result into a success for the result callback and then finishes.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.ScanResults;
import com.welrora.fourthlinekyc.SelfieStep;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ImageScanStep extends StepRunnerBase<SelfieStep> {
    public ImageScanStep(ImageDataSource imageDataSource, CompositeScanStep<SelfieStep> compositeScanStep) {
        super(imageDataSource, compositeScanStep);
        Intrinsics.checkNotNullParameter(imageDataSource, "imageSource");
        Intrinsics.checkNotNullParameter(compositeScanStep, "compositeStep");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onStepResult(StepResult stepResult) {
        Intrinsics.checkNotNullParameter(stepResult, "stepResult");
        // Once finished, later results are dropped, so at most one success is reported.
        if (isFinished()) {
            return;
        }
        Function1 callback = getResultCallback();
        if (callback != null) {
            callback.invoke(ScanResults.success(stepResult));
        }
        // finish runs even when no callback is set, and the result is then not delivered anywhere.
        finish();
    }
}
