/*
 * Contract for a running scan, generic over step, configuration and warning types. Callers drive
 * it with start, stop, pause, resume and release, and steer its steps with takeSnapshot,
 * moveToNext and resetCurrentStep.
 */
package com.welrora.vision.internal;

/**
 * A running scan: its listener, current step, recorder and lifecycle.
 */
public interface Scanner<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> {
    ScannerListener<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> getScannerCallback();

    StepConfig<SCANNER_STEP> getStepConfig();

    VideoRecorderManager getVideoRecorderManager();

    void start();

    void stop();

    void pause();

    void resume();

    void release();

    /** Manual capture: the step waiting for the user's trigger takes the next frame. */
    void takeSnapshot();

    /** Moves on to the next step (document: after a side was captured). */
    void moveToNext();

    /** Starts the current step again (document: retake). */
    void resetCurrentStep();
}
