/*
 * Supplies a Checker in two steps: it resolves a LivenessConfig from the injected config provider,
 * then asks RecordingModule.createChecker for a checker built for that config. Both steps run
 * again on every get(), so nothing is cached here. ConfigProvider can serve as the config
 * provider.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import javax.inject.Provider;

public final class CheckerProvider implements Provider<Checker> {
    private final RecordingModule module;
    private final Provider<LivenessConfig> scannerConfigProvider;

    public CheckerProvider(RecordingModule module, Provider<LivenessConfig> scannerConfigProvider) {
        this.module = module;
        this.scannerConfigProvider = scannerConfigProvider;
    }

    public static CheckerProvider create(RecordingModule module, Provider<LivenessConfig> scannerConfigProvider) {
        return new CheckerProvider(module, scannerConfigProvider);
    }

    @Override
    public Checker get() {
        // The config is resolved before the module is called, so an error from the config provider
        // propagates from here.
        return provideChecker(module, scannerConfigProvider.get());
    }

    /**
     * Asks the component for a Checker built for the given config, and runs Preconditions.checkNotNull on it
     * before returning it.
     */
    public static Checker provideChecker(RecordingModule scannerComponent, LivenessConfig scannerConfig) {
        Checker checker = scannerComponent.createChecker(scannerConfig);
        Preconditions.checkNotNull(checker);
        return checker;
    }

}
