package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TextRecognizerProvider {
	/**
	 * Calls the module on each use. The result goes through Preconditions.checkNotNull first.
	 */
	public static TextRecognizer provide(SessionComponentModule module) {
		TextRecognizer textRecognizer = module.provideTextRecognizer();
		Preconditions.checkNotNull(textRecognizer);
		return textRecognizer;
	}
}
