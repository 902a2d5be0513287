/*
 * Runs a composite document scan step for StepRunnerBase and reports to the callbacks that the
 * base class holds. reset prepares the step and publishes its configuration. advance moves to the
 * next sub-step and either completes the runner or publishes the new configuration. A ScanError
 * from either call becomes a failure result instead of propagating.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.ScanResults;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CompositeStepRunner extends StepRunnerBase<DocumentScannerStep> {
	private final CompositeScanStep<DocumentScannerStep> compositeStep;

	public CompositeStepRunner(ImageDataSource imageSource,
			CompositeScanStep<DocumentScannerStep> compositeStep) {
		super(imageSource, compositeStep);
		Intrinsics.checkNotNullParameter(imageSource, "imageSource");
		Intrinsics.checkNotNullParameter(compositeStep, "compositeStep");
		this.compositeStep = compositeStep;
	}

	/**
	 * When no result callback is registered, the error goes nowhere else.
	 */
	private final void reportError(ScanException.ScanError error) {
		Function1 resultCallback =
				getResultCallback();
		if (resultCallback != null) {
			Unit invoke = (Unit) resultCallback.invoke(ScanResults.failure(error));
		}

	}

	/**
	 * Publishes the configuration that getStepConfig reports after prepare or advance has changed
	 * the composite step.
	 */
	private final void emitStepConfig() {
		Function1<StepConfig<DocumentScannerStep>, Unit> stepConfigCallback =
				getStepConfigCallback();
		if (stepConfigCallback != null) {
			Unit invoke = stepConfigCallback.invoke(getStepConfig());
		}

	}

	@Override
	public void advance() {
		try {
			// Lets the catch below accept the undeclared ScanError.
			if (false) {
				throw (ScanException.ScanError) null;
			}
			compositeStep.advance();
			// Once the composite step is finished, completeStep(true) takes the place of
			// emitStepConfig, so the final advance publishes no configuration.
			if (compositeStep.isFinished()) {
				completeStep(true);
			} else {
				emitStepConfig();
			}
		} catch (ScanException.ScanError e) {
			reportError(e);
		}
	}

	@Override
	public void onStepResult(StepResult stepResult) {
		Intrinsics.checkNotNullParameter(stepResult, "stepResult");
		// After the runner is stopped, step results are dropped instead of being forwarded as
		// successes.
		if (isStopped()) {
			return;
		}
		Function1 resultCallback =
				getResultCallback();
		if (resultCallback != null) {
			Unit invoke = (Unit) resultCallback.invoke(ScanResults.success(stepResult));
		}

	}

	@Override
	public void reset() {
		try {
			// prepare must run before emitStepConfig so that the published configuration belongs
			// to the freshly prepared step.
			compositeStep.prepare();
			emitStepConfig();
		} catch (ScanException.ScanError e) {
			reportError(e);
		}
	}
}
