package com.welrora.vision.internal;

import android.hardware.camera2.CameraManager;
import android.view.Display;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() reads all three providers and builds a new config on each call. The static methods let
 * callers pass plain values without providers.
 */
public final class CameraInfoProvider implements Provider<CameraConfig> {
	private final WindowModule module;
	private final Provider<CameraManager> cameraManagerProvider;
	private final Provider<CameraConfig.CameraFacing> cameraInfoFactoryProvider;
	private final Provider<Display> displayProvider;

	public CameraInfoProvider(WindowModule windowModule,
			Provider<CameraManager> cameraManagerProvider,
			Provider<CameraConfig.CameraFacing> cameraInfoFactoryProvider,
			Provider<Display> displayProvider) {
		this.module = windowModule;
		this.cameraManagerProvider = cameraManagerProvider;
		this.cameraInfoFactoryProvider = cameraInfoFactoryProvider;
		this.displayProvider = displayProvider;
	}

	public static CameraConfig createCameraInfo(WindowModule windowModule,
			CameraManager cameraManager,
			CameraConfig.CameraFacing cameraFacing,
			Display display) {
		CameraConfig provideCameraInfo =
				windowModule.provideCameraInfo(cameraManager, cameraFacing, display);
		Preconditions.checkNotNull(provideCameraInfo);
		return provideCameraInfo;
	}

	public static com.welrora.vision.internal.CameraInfoProvider create(
			WindowModule windowModule,
			Provider<CameraManager> cameraManagerProvider,
			Provider<CameraConfig.CameraFacing> cameraInfoFactoryProvider,
			Provider<Display> displayProvider) {
		return new com.welrora.vision.internal.CameraInfoProvider(windowModule,
				cameraManagerProvider, cameraInfoFactoryProvider, displayProvider);
	}

	@Override
	public CameraConfig get() {
		// The arguments follow createCameraInfo's order: manager, facing, display.
		return createCameraInfo(this.module, cameraManagerProvider.get(),
				this.cameraInfoFactoryProvider.get(), this.displayProvider.get());
	}
}
