package com.welrora.vision.internal;

import com.google.mlkit.vision.common.InputImage;

/**
 * Its frame data is what BarcodeRecognizer passes to the barcode scanner.
 */
public interface FrameInput extends InputBase {
	InputImage getFrameData();
}
