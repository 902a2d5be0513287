/*
 * Runs ML Kit text recognition on a frame and turns the callback-based Task into a suspending
 * call. On success, the Text is flattened into one TextResult that holds the full text plus each
 * block's text and bounds, and this is passed through the caller's transform. A failure resumes
 * the coroutine with an exception, and the models-unavailable case becomes a warning. close()
 * releases the underlying recognizer.
 */
package com.welrora.vision.internal;

import android.graphics.Rect;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.welrora.fourthlinekyc.DocumentWarning;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import com.google.mlkit.common.MlKitException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.ResultKt;
import kotlin.coroutines.SafeContinuation;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.List;

public final class MlKitTextRecognizer extends BaseRecognizer {
    private final TextRecognizer detector;

    public MlKitTextRecognizer() {
        // The mask value 1 tells the three-argument constructor to ignore the null and use
        // TextRecognition.getClient() instead.
        this(null, 1, null);
    }

    public MlKitTextRecognizer(TextRecognizer textRecognizer) {
        Intrinsics.checkNotNullParameter(textRecognizer, "detector");
        this.detector = textRecognizer;
    }

    @Override
    public void close() {
        this.detector.close();
    }

    public MlKitTextRecognizer(TextRecognizer textRecognizer, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? TextRecognition.getClient() : textRecognizer);
    }

    @Override
    protected Object recognize(FrameInput frameInput, Function1<? super List<RecognitionResult.TextResult>, ? extends List<? extends RecognitionResult>> transform, Continuation<? super List<? extends RecognitionResult>> continuation) {
        // SafeContinuation lets the listeners resume exactly once, whether they fire before or
        // after getOrThrow is reached.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        this.detector.process(frameInput.getFrameData()).addOnSuccessListener(new OnSuccessListener<Text>() {
            @Override
            public final void onSuccess(Text text) {
                Intrinsics.checkNotNullExpressionValue(text, "text");
                // The transformed list is handed to resumeWith as the success value itself, so it
                // becomes what recognize returns.
                Object result = transform.invoke(toTextResults(text));
                safeContinuation.resumeWith(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                Throwable error;
                // Error code 14: recognition models are not downloaded yet
                if ((exception instanceof MlKitException) && ((MlKitException) exception).getErrorCode() == MlKitException.UNAVAILABLE) {
                    // Mask 2 drops the message argument, so the warning carries only the enum and
                    // a null message.
                    error = new ScanException.WarningException(CollectionsKt.listOf(DocumentWarning.RECOGNITION_MODELS_NOT_DOWNLOADED), null, 2, null);
                } else {
                    error = exception;
                }
                Intrinsics.checkNotNullExpressionValue(error, "if (e is MlKitException \u2026                   else e");
                Object failure = ResultKt.createFailure(error);
                safeContinuation.resumeWith(failure);
            }
        });
        // Returns COROUTINE_SUSPENDED while the task is still running, and the result then reaches
        // the caller later through the continuation. If a listener has already fired, its value is
        // returned directly or its exception is thrown.
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return outcome;
    }

    private final List<RecognitionResult.TextResult> toTextResults(Text text) {
        String fullText = text.getText();
        Intrinsics.checkNotNullExpressionValue(fullText, "text");
        Iterable textBlocks = text.getTextBlocks();
        Intrinsics.checkNotNullExpressionValue(textBlocks, "textBlocks");
        // Capacity is the block count when textBlocks is a Collection, otherwise 10.
        List textEntities = new ArrayList(CollectionsKt.collectionSizeOrDefault(textBlocks, 10));
        for (Text.TextBlock textBlock : (Iterable<Text.TextBlock>) textBlocks) {
            Intrinsics.checkNotNullExpressionValue(textBlock, "it");
            String blockText = textBlock.getText();
            Rect boundingBox = textBlock.getBoundingBox();
            Rectangle rectangle;
            // A block without a bounding box gets an all-zero rectangle, so every block keeps an
            // entry and the pair list follows the block order.
            if (boundingBox == null || (rectangle = RectMappings.rectToRectangle(boundingBox)) == null) {
                rectangle = new Rectangle(0, 0, 0, 0);
            }
            textEntities.add(TuplesKt.to(blockText, rectangle));
        }
        // Always a one-element list, because the whole frame becomes a single TextResult.
        return CollectionsKt.listOf(new RecognitionResult.TextResult(fullText, textEntities));
    }
}
