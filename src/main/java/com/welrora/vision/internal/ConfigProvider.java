package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {

    @Override
    public LivenessConfig get() {
        return provideConfig(null);
    }

    /**
     * Asks the component for the scanner config, and runs Preconditions.c on it before returning
     * it.
     */
    public static LivenessConfig provideConfig(RecordingModule scannerComponent) {
        LivenessConfig config = scannerComponent.createScannerConfig();
        Preconditions.checkNotNull(config);
        return config;
    }

}
