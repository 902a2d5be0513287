package com.welrora.vision.internal;

import android.graphics.Rect;

import com.welrora.fourthlinekyc.fl2;
import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.hq2;
import com.welrora.fourthlinekyc.il2;
import com.welrora.fourthlinekyc.ks2;
import com.welrora.fourthlinekyc.mq2;
import com.welrora.fourthlinekyc.oq2;
import com.welrora.fourthlinekyc.yq2;

import java.util.List;

/**
 * Base for detectors built on the detector returned by getDetector(). Closing this closes that
 * detector.
 */
public abstract class BaseFaceDetector implements FaceDetector {
	/**
	 * Scales i by (1 - f) and truncates toward zero. For example, i=200 with f=0.10 gives 180, and
	 * a negative f enlarges the value: f=-0.10 gives 220.
	 */
	private int shrink(int i, float f) {
		return (int) (i * (1 - f));
	}

	/**
	 * A missing probability counts as closed. Both eyes must be present and each must be at least
	 * 0.6.
	 */
	protected final boolean areEyesOpen(fl2 areEyesOpen) {
		gt2.f(areEyesOpen, "$this$areEyesOpen");
		Float leftEyeOpenProbability = areEyesOpen.f();
		Float rightEyeOpenProbability = areEyesOpen.e();
		return leftEyeOpenProbability != null && rightEyeOpenProbability != null && leftEyeOpenProbability
				.floatValue() >= 0.6f && rightEyeOpenProbability.floatValue() >= 0.6f;
	}

	/**
	 * Both listeners resume the same mq2 wrapper, with either the mapped faces or a wrapped error.
	 * The value from mq2.a() is returned unchanged to the caller.
	 */
	protected final <T extends List<? extends DetectionResult>> Object awaitFaceDetection(
			FrameInput frameInput,
			ks2<? super List<? extends fl2>, ? extends T> function1,
			hq2<? super T> continuation) {
		mq2 safeContinuation =
				new mq2(oq2.b(continuation));
		getDetector().d(frameInput.getFrameData())
				.g(new FacesSuccessListener(safeContinuation, this, frameInput, function1))
				.d(new FaceDetectFailureListener(safeContinuation));
		Object orThrow = safeContinuation.a();
		if (orThrow == oq2.c()) {
			yq2.c(continuation);
		}
		return orThrow;
	}

	@Override
	public void close() {
		getDetector().close();
	}

	protected abstract il2 getDetector();

	/**
	 * Each edge value is passed through shrink before expand. For a left and top of 200, this
	 * gives 220 and 180.
	 */
	protected final ScannerImage toFaceBox(Rect toFaceBox) {
		gt2.f(toFaceBox, "$this$toFaceBox");
		ScannerImage rectToRectangle = RectMappings.rectToRectangle(toFaceBox);
		return ScannerImage.expand$default(rectToRectangle,
				shrink(toFaceBox.left, -0.10f),
				shrink(toFaceBox.top, 0.10f),
				shrink(toFaceBox.right, 0.10f),
				0, 8, null);
	}

}
