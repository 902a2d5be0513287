package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.eo2;
import com.welrora.fourthlinekyc.fl2;
import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.hq2;
import com.welrora.fourthlinekyc.jy1;
import com.welrora.fourthlinekyc.ks2;

import java.util.List;

/**
 * Maps the detected faces through transform and resumes the continuation with the result.
 */
final class FacesSuccessListener<TResult> implements jy1<List<fl2>> {
	final hq2 continuation;
	final FrameInput frame;
	final ks2 transform;

	FacesSuccessListener(hq2 continuation, BaseFaceDetector detector, FrameInput frame, ks2 transform) {
		this.continuation = continuation;
		this.frame = frame;
		this.transform = transform;
	}

	@Override
	public final void b(List<fl2> faces) {
		hq2 continuation = this.continuation;
		ks2 transform = this.transform;
		gt2.e(faces, "faces");
		// If transform throws, the continuation is never resumed from this listener.
		Object result = transform.p(faces);
		eo2.a(result);
		continuation.n(result);
	}
}
