package com.welrora.vision.internal;

import kotlin.jvm.functions.Function2;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.SelfieStep;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

/**
 * Static helper that gets the selfie scanner step from the component. It passes the timeout
 * factory, frame processor, detector and listener through unchanged.
 */
public final class TurnRightStepFactory {
    public static Interactor<SelfieStep> create(RecordingModule component, Function2<Long, TimeUnit, TimeoutConsumer> function2, FrameQueue frameProcessor, ContentGoneDetector contentGoneDetector, RecordingSession stepListener) {
        Interactor<SelfieStep> createTurnRightStep = component.createTurnRightStep(function2, frameProcessor, contentGoneDetector, stepListener);
        Preconditions.checkNotNull(createTurnRightStep);
        return createTurnRightStep;
    }
}
