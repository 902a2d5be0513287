/*
 * Failure side of BaseFaceDetector.awaitFaceDetection. It resumes the shared continuation with a
 * failed Result, so the suspended caller gets the exception thrown at its suspension point. An ML
 * Kit unavailable error is first replaced by the library's model error.
 */
package com.welrora.vision.internal;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.common.MlKitException;

final class FaceDetectFailureListener implements OnFailureListener {
	final Continuation continuation;

	FaceDetectFailureListener(Continuation continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void onFailure(Exception exception) {
		Continuation continuation = this.continuation;
		Throwable error;
		// Only MlKitException with code 14 becomes ModelsNotDownloadedError. Every other exception is passed
		// through as it is.
		if (exception instanceof MlKitException && ((MlKitException) exception).getErrorCode() == MlKitException.UNAVAILABLE) {
			error = ScanException.ModelsNotDownloadedError.INSTANCE;
		} else {
			error = exception;
		}

		Intrinsics.checkNotNullExpressionValue(error,
				"if (e is MlKitException \u2026                   else e");
		// createFailure wraps the error, so resumeWith treats it as a failure and does not deliver
		// it as a value.
		Object result = ResultKt.createFailure(error);
		continuation.resumeWith(result);
	}
}
