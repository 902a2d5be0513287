/*
 * Bridges a successful barcode task back into a suspended coroutine. onSuccess converts the
 * barcodes with BarcodeRecognizer.convertTextLines, passes the result through transform, and
 * resumes the stored continuation with what transform returns.
 */
package com.welrora.vision.internal;

import com.google.mlkit.vision.barcode.Barcode;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

final class SuccessListener<TResult> implements OnSuccessListener<List<Barcode>> {
    final Continuation continuation;
    final BarcodeRecognizer barcodeRecognizer;
    final FrameInput frameInput;
    final Function1 transform;

    SuccessListener(Continuation continuation, BarcodeRecognizer barcodeRecognizer, FrameInput frameInput, Function1 transform) {
        this.continuation = continuation;
        this.barcodeRecognizer = barcodeRecognizer;
        this.frameInput = frameInput;
        this.transform = transform;
    }

    @Override
    public final void onSuccess(List<Barcode> list) {
        Continuation continuation = this.continuation;
        // The transform's return value is handed to resumeWith as the raw result, which Kotlin
        // treats as a success unless it is a failure wrapper.
        continuation.resumeWith(this.transform.invoke(BarcodeRecognizer.convertTextLines(this.barcodeRecognizer, list)));
    }
}
