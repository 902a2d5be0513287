/*
 * Supplies the session module's barcode recognizer. Nothing is cached here, so whether callers
 * share one instance is up to the module, and a null from the module fails the check.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BarcodeRecognizerProvider {
	/**
	 * Calls the module on each use. The result goes through Preconditions.checkNotNull first.
	 */
	public static BarcodeRecognizer provide(SessionComponentModule module) {
		BarcodeRecognizer barcodeRecognizer = module.provideBarcodeRecognizer();
		Preconditions.checkNotNull(barcodeRecognizer);
		return barcodeRecognizer;
	}
}
