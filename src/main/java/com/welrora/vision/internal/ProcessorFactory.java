/*
 * Provider method: asks RecordingModule's sibling AppModule for the RenderProcessor built from the
 * RenderScript and CameraConfig, and throws if it returns null.
 */
package com.welrora.vision.internal;

import android.renderscript.RenderScript;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProcessorFactory {
	public static RenderProcessor createProcessor(AppModule module, RenderScript renderScript, CameraConfig cameraConfig) {
		RenderProcessor instance = module.processor(renderScript, cameraConfig);
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
