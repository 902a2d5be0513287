package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Barcode;
import com.welrora.fourthlinekyc.Continuation;
import com.welrora.fourthlinekyc.Function1;
import com.welrora.fourthlinekyc.OnSuccessListener;

import java.util.List;

/**
 * Resumes the suspended recognize call with the barcodes converted to text results and then passed
 * through the caller's transform.
 */
final class SuccessListener<TResult> implements OnSuccessListener<List<Barcode>> {
    final Continuation $continuation;
    final TextRecognizer this$0;
    final FrameInput $frameInput;
    final Function1 $transform;

    SuccessListener(Continuation continuation, TextRecognizer textRecognizer, FrameInput frameInput, Function1 function1) {
        this.$continuation = continuation;
        this.this$0 = textRecognizer;
        this.$frameInput = frameInput;
        this.$transform = function1;
    }

    @Override
    public final void onSuccess(List<Barcode> list) {
        Continuation continuation = this.$continuation;
        // Conversion runs first, so the transform only sees barcodes that have both a raw value
        // and a box.
        continuation.resumeWith(this.$transform.invoke(TextRecognizer.convertTextLines(this.this$0, list)));
    }
}
