package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Function2;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.Supplier;

import java.util.concurrent.TimeUnit;

/**
 * Static helper that gets the selfie scanner step from the component. It passes the timeout
 * factory, frame processor, detector and listener through unchanged.
 */
public final class ScannerStepFactory implements Supplier {
    public static Interactor<SelfieStep> create(ScannerComponent component, Function2<Long, TimeUnit, TimeoutConsumer> function2, FrameProcessor frameProcessor, ContentGoneDetector contentGoneDetector, StepListener stepListener) {
        Interactor<SelfieStep> createScannerStep = component.createScannerStep(function2, frameProcessor, contentGoneDetector, stepListener);
        Preconditions.c(createScannerStep);
        return createScannerStep;
    }
}
