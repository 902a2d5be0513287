/*
 * Bridges a failed Play services task back into a suspended Kotlin coroutine by resuming the
 * stored continuation with a failure. An ML Kit UNAVAILABLE error becomes
 * ScanException.ModelsNotDownloadedError, so callers can tell that case apart; every other
 * exception is passed on as it is.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import com.google.mlkit.common.MlKitException;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.ResultKt;

final class FailureListener implements OnFailureListener {
    final Continuation continuation;

    FailureListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        Continuation continuation = this.continuation;
        Throwable error;
        // error code 14 is reported when the scanning models are not available yet
        if ((exception instanceof MlKitException) && ((MlKitException) exception).getErrorCode() == MlKitException.UNAVAILABLE) {
            error = ScanException.ModelsNotDownloadedError.INSTANCE;
        } else {
            error = exception;
        }
        Intrinsics.checkNotNullExpressionValue(error, "if (e is MlKitException \u2026                   else e");
        // createFailure wraps the throwable, so resumeWith makes the suspended caller throw it at
        // its suspension point.
        continuation.resumeWith(ResultKt.createFailure(error));
    }
}
