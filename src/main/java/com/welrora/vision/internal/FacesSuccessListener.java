/*
 * Success side of BaseFaceDetector.awaitFaceDetection. It maps the faces that ML Kit found through
 * the caller's transform and resumes the shared continuation with the result.
 */
package com.welrora.vision.internal;

import com.google.mlkit.vision.face.Face;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

import java.util.List;

final class FacesSuccessListener<TResult> implements OnSuccessListener<List<Face>> {
	final Continuation continuation;
	final FrameInput frame;
	final Function1 transform;

	FacesSuccessListener(Continuation continuation, BaseFaceDetector detector, FrameInput frame, Function1 transform) {
		this.continuation = continuation;
		this.frame = frame;
		this.transform = transform;
	}

	@Override
	public final void onSuccess(List<Face> faces) {
		Continuation continuation = this.continuation;
		Function1 transform = this.transform;
		Intrinsics.checkNotNullExpressionValue(faces, "faces");
		// The transform output is passed as a plain value, which resumeWith takes as a success. An
		// empty face list also resumes, with whatever the transform makes of it.
		Object result = transform.invoke(faces);
		continuation.resumeWith(result);
	}
}
