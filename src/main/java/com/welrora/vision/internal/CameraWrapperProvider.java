package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

/**
 * get() asks the module on every call and keeps no instance here.
 */
public final class CameraWrapperProvider implements rn2 {
	private final ModelModule provider;

	public CameraWrapperProvider(ModelModule modelModule) {
		this.provider = modelModule;
	}

	public static CameraWrapperProvider create(ModelModule modelModule) {
		return new CameraWrapperProvider(modelModule);
	}

	public static CameraWrapper provide(ModelModule modelModule) {
		CameraWrapper provideCameraWrapper = modelModule.provideCameraWrapper();
		// The module's result passes through qn2.c before the cast.
		qn2.c(provideCameraWrapper);
		return (CameraWrapper) provideCameraWrapper;
	}

	@Override
	public CameraWrapper get() {
		return provide(provider);
	}
}
