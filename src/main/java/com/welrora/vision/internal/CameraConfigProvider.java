/*
 * Builds a CameraConfig through the window module each time it is asked, taking a fresh camera
 * manager, facing and display from their providers on every get. Nothing is cached, so each config
 * reflects what those providers return at that moment.
 */
package com.welrora.vision.internal;

import android.hardware.camera2.CameraManager;
import android.view.Display;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() reads all three providers and builds a new config on each call. The static methods let
 * callers pass plain values without providers.
 */
public final class CameraConfigProvider implements Provider<CameraConfig> {
	private final WindowModule module;
	private final Provider<CameraManager> cameraManagerProvider;
	private final Provider<CameraConfig.CameraFacing> cameraFacingProvider;
	/**
	 * All three providers are read on every get rather than once at construction.
	 */
	private final Provider<Display> displayProvider;

	public CameraConfigProvider(WindowModule windowModule,
			Provider<CameraManager> cameraManagerProvider,
			Provider<CameraConfig.CameraFacing> cameraFacingProvider,
			Provider<Display> displayProvider) {
		this.module = windowModule;
		this.cameraManagerProvider = cameraManagerProvider;
		this.cameraFacingProvider = cameraFacingProvider;
		this.displayProvider = displayProvider;
	}

	public static CameraConfig createCameraConfig(WindowModule windowModule,
			CameraManager cameraManager,
			CameraConfig.CameraFacing cameraFacing,
			Display display) {
		CameraConfig provideCameraConfig =
				windowModule.provideCameraConfig(cameraManager, cameraFacing, display);
		// A null config from the module throws NullPointerException here instead of reaching
		// callers.
		Preconditions.checkNotNull(provideCameraConfig);
		return provideCameraConfig;
	}

	public static com.welrora.vision.internal.CameraConfigProvider create(
			WindowModule windowModule,
			Provider<CameraManager> cameraManagerProvider,
			Provider<CameraConfig.CameraFacing> cameraFacingProvider,
			Provider<Display> displayProvider) {
		// Only stores the module and providers; none of them is called until get.
		return new com.welrora.vision.internal.CameraConfigProvider(windowModule,
				cameraManagerProvider, cameraFacingProvider, displayProvider);
	}

	@Override
	public CameraConfig get() {
		// The arguments follow createCameraConfig's order: manager, facing, display.
		return createCameraConfig(this.module, cameraManagerProvider.get(),
				this.cameraFacingProvider.get(), this.displayProvider.get());
	}
}
