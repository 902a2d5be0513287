/*
 * Yields a CameraManager by resolving a Context from the injected provider and handing it to
 * WindowModule.createCameraManager. get() asks the context provider and the module again on every
 * call, and a null manager is rejected.
 */
package com.welrora.vision.internal;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraManagerProvider implements Provider<CameraManager> {
    private final WindowModule module;
    private final Provider<Context> contextProvider;

    public CameraManagerProvider(WindowModule windowModule, Provider<Context> supplier) {
        this.module = windowModule;
        this.contextProvider = supplier;
    }

    @Override
    public CameraManager get() {
        // The context is resolved first, so a failure in the context provider surfaces before the
        // module is called.
        return provideCameraManager(this.module, this.contextProvider.get());
    }

    public static CameraManagerProvider create(WindowModule windowModule, Provider<Context> supplier) {
        return new CameraManagerProvider(windowModule, supplier);
    }

    public static CameraManager provideCameraManager(WindowModule windowModule, Context context) {
        CameraManager manager = windowModule.createCameraManager(context);
        // Preconditions.checkNotNull throws on a null manager, so callers of this method never
        // receive null.
        Preconditions.checkNotNull(manager);
        return manager;
    }

}
