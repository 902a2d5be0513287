/*
 * Runs one camera frame through the subclass's ML Kit face detector as a suspending call, and
 * provides helpers that judge eye state and turn a face Rect into a Rectangle. awaitFaceDetection
 * gives a FacesSuccessListener and a FaceDetectFailureListener the same continuation, and the
 * detection task's outcome resumes it. close releases the detector that getDetector supplies.
 */
package com.welrora.vision.internal;

import android.graphics.Rect;

import com.google.mlkit.vision.face.Face;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

import java.util.List;

public abstract class BaseFaceDetector implements FaceDetector {
	/**
	 * Scales value by (1 - fraction) and truncates toward zero. For example, 200 with 0.10 gives 180,
	 * and a negative fraction enlarges the value: -0.10 gives 220.
	 */
	private int shrink(int value, float fraction) {
		return (int) (value * (1 - fraction));
	}

	/**
	 * True only when both probabilities are present and each is at least 0.6; a null on either
	 * side gives false. For example, 0.7 and 0.59 give false, and 0.6 and 0.6 give true.
	 */
	protected final boolean areEyesOpen(Face face) {
		Intrinsics.checkNotNullParameter(face, "$this$areEyesOpen");
		Float leftEyeOpenProbability = face.getLeftEyeOpenProbability();
		Float rightEyeOpenProbability = face.getRightEyeOpenProbability();
		return leftEyeOpenProbability != null && rightEyeOpenProbability != null && leftEyeOpenProbability
				.floatValue() >= 0.6f && rightEyeOpenProbability.floatValue() >= 0.6f;
	}

	/**
	 * Both listeners resume the same SafeContinuation wrapper, with either the mapped faces or a wrapped error.
	 * The value from SafeContinuation.getOrThrow() is returned unchanged to the caller.
	 */
	protected final <T extends List<? extends DetectionResult>> Object awaitFaceDetection(
			FrameInput frameInput,
			Function1<? super List<? extends Face>, ? extends T> transform,
			Continuation<? super T> continuation) {
		// intercepted wraps the caller's continuation with its dispatcher, so the listeners'
		// resume is delivered through that dispatcher.
		SafeContinuation safeContinuation =
				new SafeContinuation(IntrinsicsKt.intercepted(continuation));
		getDetector().process(frameInput.getFrameData())
				.addOnSuccessListener(new FacesSuccessListener(safeContinuation, this, frameInput, transform))
				.addOnFailureListener(new FaceDetectFailureListener(safeContinuation));
		// getOrThrow returns COROUTINE_SUSPENDED while the task is still pending; if a listener
		// has already resumed, it returns the value or throws the failure right here.
		Object outcome = safeContinuation.getOrThrow();
		if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			DebugProbesKt.probeCoroutineSuspended(continuation);
		}
		return outcome;
	}

	@Override
	public void close() {
		getDetector().close();
	}

	/**
	 * Called once on each detection by awaitFaceDetection and once more by close.
	 */
	protected abstract com.google.mlkit.vision.face.FaceDetector getDetector();

	/**
	 * The Rectangle from rectToRectangle goes to expand$default with left scaled by 1.10 and top
	 * and right by 0.90. For example, left 100, top 200 and right 300 give 110, 180 and 270. The
	 * mask 8 sets the fourth bit, so expand$default uses its own default for the fourth value in
	 * place of the 0 passed.
	 */
	protected final Rectangle toFaceBox(Rect rect) {
		Intrinsics.checkNotNullParameter(rect, "$this$toFaceBox");
		Rectangle rectToRectangle = RectMappings.rectToRectangle(rect);
		return Rectangle.expand$default(rectToRectangle,
				shrink(rect.left, -0.10f),
				shrink(rect.top, 0.10f),
				shrink(rect.right, 0.10f),
				0, 8, null);
	}

}
