/*
 * Builds the turn-right selfie interactor from a timeout factory taking a duration and a TimeUnit,
 * the frame queue, the content-gone detector and a head-turn check, passed to createTurnRightStep
 * in that order. A null interactor makes checkNotNull throw NullPointerException.
 */
package com.welrora.vision.internal;

import kotlin.jvm.functions.Function2;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.SelfieStep;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

/**
 * Static helper that gets the selfie turn-right step from the component. It passes the timeout
 * factory, frame queue, detector and recording session through unchanged.
 */
public final class TurnRightStepFactory {
    public static Interactor<SelfieStep> create(RecordingModule component, Function2<Long, TimeUnit, TimeoutConsumer> timeout, FrameQueue frameQueue, ContentGoneDetector contentGoneDetector, HeadTurnCheck headTurnCheck) {
        Interactor<SelfieStep> step = component.createTurnRightStep(timeout, frameQueue, contentGoneDetector, headTurnCheck);
        Preconditions.checkNotNull(step);
        return step;
    }
}
