package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import javax.inject.Provider;

public final class CheckerProvider implements Provider {

    @Override
    public Checker get() {
        return provideChecker(null, null);
    }

    /**
     * Asks the component for a Checker built for the given config, and runs Preconditions.c on it
     * before returning it.
     */
    public static Checker provideChecker(RecordingModule scannerComponent, LivenessConfig scannerConfig) {
        Checker checker = scannerComponent.createChecker(scannerConfig);
        Preconditions.checkNotNull(checker);
        return checker;
    }

}
