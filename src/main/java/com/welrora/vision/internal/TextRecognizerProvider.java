package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

public final class TextRecognizerProvider implements rn2 {
	/**
	 * Calls the module on each use. The result goes through qn2.c first.
	 */
	public static TextRecognizer provide(SessionComponentModule module) {
		TextRecognizer textRecognizer = module.provideTextRecognizer();
		qn2.c(textRecognizer);
		return (TextRecognizer) textRecognizer;
	}
}
