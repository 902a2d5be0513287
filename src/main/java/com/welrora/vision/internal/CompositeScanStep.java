/*
 * Runs a list of sub-steps one at a time behind one Interactor, passing frames, start, stop and
 * config requests to whichever sub-step is current. advance() moves to the next sub-step, and the
 * finished flag records when no more remain.
 */
package com.welrora.vision.internal;

import android.media.Image;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.ScanResult;

import java.util.Iterator;
import java.util.List;

public abstract class CompositeScanStep<SCANNER_STEP> implements Interactor<SCANNER_STEP> {
    private Interactor<SCANNER_STEP> currentStep;
    private boolean finished;
    private final Iterator<Interactor<SCANNER_STEP>> steps;

    public CompositeScanStep(List<? extends Interactor<SCANNER_STEP>> subSteps) {
        Intrinsics.checkNotNullParameter(subSteps, "subSteps");
        Iterator it = subSteps.iterator();
        this.steps = it;
        // The first sub-step becomes current without being started, so start() must be called
        // before frames arrive. An empty list fails here because Iterator.next throws
        // NoSuchElementException when there is no element.
        this.currentStep = this.steps.next();
    }

    public void advance() {
        this.currentStep.stop();
        // The last-step check reads the config of the step that was just stopped, so a step marked
        // last ends the sequence even when more sub-steps remain.
        if (!this.steps.hasNext() || getStepConfig().isLastStep()) {
            setFinished(true);
            return;
        }
        Interactor<SCANNER_STEP> next = this.steps.next();
        next.start();
        this.currentStep = next;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public Object process(Image image, Continuation<? super ScanResult<? extends StepResult>> continuation) {
        return this.currentStep.process(image, continuation);
    }

    public abstract void prepare() throws ScanException.ScanError;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public StepConfig<SCANNER_STEP> getStepConfig() {
        return this.currentStep.getStepConfig();
    }

    @Override
    public void start() {
        this.currentStep.start();
    }

    @Override
    public void stop() {
        this.currentStep.stop();
    }
}
