package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module on every call and keeps no instance here.
 */
public final class CameraWrapperProvider implements Provider<CameraWrapper> {
	private final ModelModule provider;

	public CameraWrapperProvider(ModelModule modelModule) {
		this.provider = modelModule;
	}

	public static CameraWrapperProvider create(ModelModule modelModule) {
		return new CameraWrapperProvider(modelModule);
	}

	public static CameraWrapper provide(ModelModule modelModule) {
		CameraWrapper provideCameraWrapper = modelModule.provideCameraWrapper();
		// The module's result passes through Preconditions.checkNotNull before it is returned.
		Preconditions.checkNotNull(provideCameraWrapper);
		return provideCameraWrapper;
	}

	@Override
	public CameraWrapper get() {
		return provide(provider);
	}
}
