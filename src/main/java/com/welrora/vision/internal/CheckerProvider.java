package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.ScannerConfig;
import com.welrora.fourthlinekyc.Supplier;

public final class CheckerProvider implements Supplier {

    @Override
    public Checker get() {
        return provideChecker(null, null);
    }

    /**
     * Asks the component for a Checker built for the given config, and runs Preconditions.c on it
     * before returning it.
     */
    public static Checker provideChecker(ScannerComponent scannerComponent, ScannerConfig scannerConfig) {
        Checker checker = scannerComponent.createChecker(scannerConfig);
        Preconditions.c(checker);
        return checker;
    }

}
