/*
 * Supplies the LivenessConfig by calling RecordingModule.createScannerConfig on each get(), with
 * no caching in this class.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import javax.inject.Provider;

public final class ConfigProvider implements Provider<LivenessConfig> {
    private final RecordingModule module;

    public ConfigProvider(RecordingModule module) {
        this.module = module;
    }

    public static ConfigProvider create(RecordingModule module) {
        return new ConfigProvider(module);
    }

    @Override
    public LivenessConfig get() {
        // Each call runs the module's factory again, and a null config makes provideConfig throw
        // instead of returning.
        return provideConfig(module);
    }

    /**
     * Asks the component for the scanner config, and runs Preconditions.checkNotNull on it before returning
     * it.
     */
    public static LivenessConfig provideConfig(RecordingModule scannerComponent) {
        LivenessConfig config = scannerComponent.createScannerConfig();
        Preconditions.checkNotNull(config);
        return config;
    }

}
