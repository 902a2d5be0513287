/*
 * Turns the current device-steadiness reading into face warnings and ignores the detection results
 * it receives. start and stop are forwarded to the same SteadyDataSource that process reads from.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.FaceWarning;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SteadyDeviceCheck implements Transformer<List<? extends DetectionResult>, List<? extends FaceWarning>> {
	private final SteadyDataSource steadyDataSource;

	public SteadyDeviceCheck(SteadyDataSource steadyDataSource) {
		Intrinsics.checkNotNullParameter(steadyDataSource, "isSteadyDataSource");
		this.steadyDataSource = steadyDataSource;
	}

	@Override
	public Object process(List<? extends DetectionResult> detectionResults, Continuation<? super List<? extends FaceWarning>> continuation) {
		// Returns no warning when the source reports steady, and otherwise exactly one
		// DEVICE_NOT_STEADY. The input list has no effect, even when it is empty, and the method
		// never suspends.
		return this.steadyDataSource.get().booleanValue() ? CollectionsKt.emptyList() : CollectionsKt.listOf(FaceWarning.DEVICE_NOT_STEADY);
	}

	@Override
	public void start() {
		this.steadyDataSource.start();
	}

	@Override
	public void stop() {
		this.steadyDataSource.stop();
	}
}
