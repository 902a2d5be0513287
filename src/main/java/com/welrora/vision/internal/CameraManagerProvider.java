package com.welrora.vision.internal;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

public final class CameraManagerProvider implements Supplier {
    private final AndroidModule module;
    private final Supplier<Context> contextProvider;

    /**
     * Stores the supplier rather than a Context, so the context is only fetched when get() runs.
     */
    public CameraManagerProvider(AndroidModule androidModule, Supplier<Context> supplier) {
        this.module = androidModule;
        this.contextProvider = supplier;
    }

    /**
     * Each call fetches the context again and asks the module for a manager. Nothing is cached
     * here.
     */
    @Override
    public CameraManager get() {
        return provideCameraManager(this.module, this.contextProvider.get());
    }

    public static CameraManagerProvider create(AndroidModule androidModule, Supplier<Context> supplier) {
        return new CameraManagerProvider(androidModule, supplier);
    }

    public static CameraManager provideCameraManager(AndroidModule androidModule, Context context) {
        CameraManager manager = androidModule.createCameraManager(context);
        Preconditions.c(manager);
        return manager;
    }

}
