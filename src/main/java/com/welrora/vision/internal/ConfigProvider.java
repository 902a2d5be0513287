package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.ScannerConfig;
import com.welrora.fourthlinekyc.Supplier;

public final class ConfigProvider implements Supplier {

    @Override
    public ScannerConfig get() {
        return provideConfig(null);
    }

    /**
     * Asks the component for the scanner config, and runs Preconditions.c on it before returning
     * it.
     */
    public static ScannerConfig provideConfig(ScannerComponent scannerComponent) {
        ScannerConfig config = scannerComponent.createScannerConfig();
        Preconditions.c(config);
        return config;
    }

}
