package com.welrora.vision.internal;

import android.renderscript.RenderScript;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

public final class ProcessorFactory implements Supplier {
	public static RenderProcessor createProcessor(AppModule module, RenderScript renderScript, CameraConfig cameraConfig) {
		RenderProcessor instance = module.processor(renderScript, cameraConfig);
		// A null processor from the module is rejected here instead of being returned.
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
