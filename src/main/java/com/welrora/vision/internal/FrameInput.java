package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.FrameData;

/**
 * Its frame data is what TextRecognizer passes to the barcode scanner.
 */
public interface FrameInput extends InputBase {
	FrameData getFrameData();
}
