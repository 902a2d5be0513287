package com.welrora.vision.internal;

import android.graphics.Rect;

import com.welrora.fourthlinekyc.CollectionsKt;
import com.welrora.fourthlinekyc.Continuation;
import com.welrora.fourthlinekyc.DebugProbesKt;
import com.welrora.fourthlinekyc.DefaultConstructorMarker;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.Function1;
import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.IntrinsicsKt;
import com.welrora.fourthlinekyc.MlKitException;
import com.welrora.fourthlinekyc.OnFailureListener;
import com.welrora.fourthlinekyc.OnSuccessListener;
import com.welrora.fourthlinekyc.Result;
import com.welrora.fourthlinekyc.ResultKt;
import com.welrora.fourthlinekyc.SafeContinuation;
import com.welrora.fourthlinekyc.Text;
import com.welrora.fourthlinekyc.TextRecognition;
import com.welrora.fourthlinekyc.TextRecognizer;
import com.welrora.fourthlinekyc.TuplesKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Text recognizer backed by an ML Kit TextRecognizer; close releases that detector.
 */
public final class MlKitTextRecognizer extends TextRecognizerBase {
    private final TextRecognizer detector;

    public MlKitTextRecognizer() {
        this(null, 1, null);
    }

    public MlKitTextRecognizer(TextRecognizer textRecognizer) {
        Intrinsics.f(textRecognizer, "detector");
        this.detector = textRecognizer;
    }

    @Override
    public void close() {
        this.detector.close();
    }

    public MlKitTextRecognizer(TextRecognizer textRecognizer, int mask, DefaultConstructorMarker marker) {
        // When bit 1 of mask is set, the default detector from TextRecognition.getClient() is
        // used.
        this((mask & 1) != 0 ? TextRecognition.getClient() : textRecognizer);
    }

    @Override
    protected Object recognize(FrameInput frameInput, Function1<? super List<RecognitionResult.TextResult>, ? extends List<? extends RecognitionResult>> function1, Continuation<? super List<? extends RecognitionResult>> continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.b(continuation));
        this.detector.d(frameInput.getFrameData()).g(new OnSuccessListener<Text>() {
            @Override
            public final void onSuccess(Text text) {
                Intrinsics.e(text, "text");
                Object result = function1.invoke(toTextResults(text));
                Result.a(result);
                safeContinuation.n(result);
            }
        }).d(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exc) {
                Throwable th;
                // Error code 14: recognition models are not downloaded yet
                if ((exc instanceof MlKitException) && ((MlKitException) exc).a() == 14) {
                    // Missing models are reported as a WarningException carrying
                    // RECOGNITION_MODELS_NOT_DOWNLOADED, not as the raw exception.
                    th = new ScanException.WarningException(CollectionsKt.b(DocumentWarning.RECOGNITION_MODELS_NOT_DOWNLOADED), null, 2, null);
                } else {
                    // All other failures, including other ML Kit codes, are passed on unchanged.
                    th = exc;
                }
                Intrinsics.e(th, "if (e is MlKitException \u2026                   else e");
                Object failure = ResultKt.a(th);
                Result.a(failure);
                safeContinuation.n(failure);
            }
        });
        Object outcome = safeContinuation.a();
        if (outcome == IntrinsicsKt.c()) {
            DebugProbesKt.c(continuation);
        }
        return outcome;
    }

    /**
     * Wraps the whole recognized text together with one entity per text block, in block order.
     */
    private final List<RecognitionResult.TextResult> toTextResults(Text text) {
        String text2 = text.getText();
        Intrinsics.e(text2, "text");
        Iterable textBlocks = text.getTextBlocks();
        Intrinsics.e(textBlocks, "textBlocks");
        List textEntities = new ArrayList(CollectionsKt.o(textBlocks, 10));
        for (Text.TextBlock textBlock : (Iterable<Text.TextBlock>) textBlocks) {
            Intrinsics.e(textBlock, "it");
            String text3 = textBlock.d();
            Rect boundingBox = textBlock.getBoundingBox();
            ScannerImage rectangle;
            // A block without a bounding box gets a zero rectangle, so every block still yields an
            // entity.
            if (boundingBox == null || (rectangle = RectMappings.rectToRectangle(boundingBox)) == null) {
                rectangle = new ScannerImage(0, 0, 0, 0);
            }
            textEntities.add(TuplesKt.a(text3, rectangle));
        }
        return CollectionsKt.b(new RecognitionResult.TextResult(text2, textEntities));
    }
}
