package com.welrora.vision.internal;

import android.graphics.Bitmap;

/**
 * Produces a bitmap from an input bitmap and its Rectangle; close releases the processor.
 */
public interface BitmapProcessor {
	void close();

	Bitmap processBitmap(Bitmap bitmap, Rectangle image);
}
