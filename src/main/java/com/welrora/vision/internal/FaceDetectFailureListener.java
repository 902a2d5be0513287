package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.eo2;
import com.welrora.fourthlinekyc.fo2;
import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.hq2;
import com.welrora.fourthlinekyc.iy1;
import com.welrora.fourthlinekyc.lj2;

final class FaceDetectFailureListener implements iy1 {
	final hq2 continuation;

	FaceDetectFailureListener(hq2 continuation) {
		this.continuation = continuation;
	}

	@Override
	public final void d(Exception exception) {
		hq2 continuation = this.continuation;
		Throwable error;
		// Only lj2 with code 14 becomes ModelsNotDownloadedError. Every other exception is passed
		// through as it is.
		if (exception instanceof lj2 && ((lj2) exception).a() == 14) {
			error = SettingsProvider.ModelsNotDownloadedError.INSTANCE;
		} else {
			error = exception;
		}

		gt2.e(error,
				"if (e is MlKitException \u2026                   else e");
		// The error is delivered by resuming with the wrapped value, not by throwing from the
		// listener.
		Object result = fo2.a(error);
		eo2.a(result);
		continuation.n(result);
	}
}
