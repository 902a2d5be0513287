package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.ResultKt2;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.ks2;

/**
 * A step that completes on its first result; start and reset do nothing.
 */
public final class ImageScanStep extends BaseScanStep<SelfieStep> {
    public ImageScanStep(ImageDataSource imageDataSource, CompositeScanStep<SelfieStep> compositeScanStep) {
        super(imageDataSource, compositeScanStep);
        gt2.f(imageDataSource, "imageSource");
        gt2.f(compositeScanStep, "compositeStep");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onStepResult(StepResult stepResult) {
        gt2.f(stepResult, "stepResult");
        // Results are ignored once isFinished() reports true.
        if (isFinished()) {
            return;
        }
        ks2 callback = getResultCallback();
        if (callback != null) {
            callback.p(ResultKt2.success(stepResult));
        }
        // finish() runs even when no callback is set, and the result is then dropped.
        finish();
    }
}
