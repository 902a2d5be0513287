package com.welrora.vision.internal;

import android.hardware.camera2.CameraManager;
import android.view.Display;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

/**
 * get() reads all three providers and builds a new config on each call. The static methods let
 * callers pass plain values without providers.
 */
public final class CameraInfoProvider implements rn2 {
	private final WindowModule module;
	private final rn2<CameraManager> cameraManagerProvider;
	private final rn2<CameraConfig.CameraFacing> cameraInfoFactoryProvider;
	private final rn2<Display> displayProvider;

	public CameraInfoProvider(WindowModule windowModule,
			rn2<CameraManager> cameraManagerProvider,
			rn2<CameraConfig.CameraFacing> cameraInfoFactoryProvider,
			rn2<Display> displayProvider) {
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
		qn2.c(provideCameraInfo);
		return (CameraConfig) provideCameraInfo;
	}

	public static com.welrora.vision.internal.CameraInfoProvider create(
			WindowModule windowModule,
			rn2<CameraManager> cameraManagerProvider,
			rn2<CameraConfig.CameraFacing> cameraInfoFactoryProvider,
			rn2<Display> displayProvider) {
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
