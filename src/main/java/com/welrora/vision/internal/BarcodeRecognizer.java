/*
 * Runs the ML Kit barcode scanner on a frame inside a suspending recognize call and turns each
 * barcode into a text result with its box. recognize connects the scanner task's listeners to the
 * coroutine through a SafeContinuation that both listeners receive, and the coroutine resumes when
 * either of them fires. toTextBlocks does the conversion, and SuccessListener reaches it through
 * convertTextLines.
 */
package com.welrora.vision.internal;

import android.graphics.Rect;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.SafeContinuation;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Recognizer backed by a barcode scanner: each decoded barcode becomes one text result.
 */
public final class BarcodeRecognizer extends BaseRecognizer {
	private final BarcodeScanner detector;

	public BarcodeRecognizer() {
		// Passes null and mask 1 to the masked constructor, which swaps the null for
		// BarcodeScanning.getClient().
		this(null, 1, null);
	}

	public BarcodeRecognizer(BarcodeScanner barcodeScanner) {
		super();
		// A null scanner fails here, naming the parameter detector, before anything is stored.
		Intrinsics.checkNotNullParameter(barcodeScanner, "detector");
		this.detector = barcodeScanner;
	}

	/**
	 * Bit 1 of the mask selects the default scanner and ignores the passed one; the no-argument
	 * constructor always sets it.
	 */
	public BarcodeRecognizer(BarcodeScanner barcodeScanner, int mask, DefaultConstructorMarker marker) {
		// Mask 1 gives 1 & 1 = 1, so the default scanner is used; mask 0 gives 0, and the passed
		// scanner is kept.
		this((mask & 1) != 0 ? defaultDetector() : barcodeScanner);
	}

	// Used when no detector is passed in.
	private static BarcodeScanner defaultDetector() {
		// Each call makes a new client with default options, which look for all supported barcode
		// formats.
		BarcodeScanner barcodeScanner = BarcodeScanning.getClient();
		Intrinsics.checkNotNullExpressionValue(barcodeScanner, "BarcodeScanning.getClient()");
		return barcodeScanner;
	}

	/**
	 * Static bridge so SuccessListener can reach the private conversion.
	 */
	public static final List convertTextLines(BarcodeRecognizer recognizer, List list) {
		// Raw lists: the caller must pass a list of Barcode, or the element cast inside
		// toTextBlocks throws ClassCastException.
		return recognizer.toTextBlocks(list);
	}

	@Override
	protected Object recognize(FrameInput frameInput, Function1<? super List<RecognitionResult.TextResult>, ? extends List<? extends RecognitionResult>> transform, Continuation<? super List<? extends RecognitionResult>> continuation) {
		// Wrapping the continuation lets a listener that fires before getOrThrow still deliver its
		// value.
		SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
		// A task still calls a listener that is added after it completes, so a result that arrives
		// quickly is not lost.
		this.detector.process(frameInput.getFrameData())
				.addOnSuccessListener(new SuccessListener<>(safeContinuation, this, frameInput, transform))
				.addOnFailureListener(new FailureListener(safeContinuation));
		// Either the listener already resumed, and its value or failure comes back now, or the
		// call suspends until it does.
		Object outcome = safeContinuation.getOrThrow();
		// Only a real suspension is reported to the coroutine debug probes; an immediate result
		// skips them.
		if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			DebugProbesKt.probeCoroutineSuspended(continuation);
		}
		return outcome;
	}

	@Override
	public void close() {
		// The recognizer owns its scanner, including one passed in by a caller, and closes it
		// here.
		this.detector.close();
	}

	// Barcodes without a raw value or bounding box are skipped.
	private final List<RecognitionResult.TextResult> toTextBlocks(List<? extends Barcode> barcodes) {
		ArrayList<RecognitionResult.TextResult> textBlocks = new ArrayList<>();
		// For three barcodes where the second has no raw value, two results come back, in scan
		// order.
		for (Barcode barcode : barcodes) {
			String str = barcode.getRawValue();
			Rect rect;
			RecognitionResult.TextResult object;
			// The assignment inside the condition reads the box only after the raw value has
			// proved non-null.
			if (str != null && (rect = barcode.getBoundingBox()) != null) {
				// Each result holds exactly one pair: the raw value with its box converted by
				// RectMappings.
				object = new RecognitionResult.TextResult(str, CollectionsKt.listOf(TuplesKt.to(str, RectMappings.rectToRectangle(rect))));
			} else {
				object = null;
			}
			if (object != null) {
				textBlocks.add(object);
			}
		}
		return textBlocks;
	}
}
