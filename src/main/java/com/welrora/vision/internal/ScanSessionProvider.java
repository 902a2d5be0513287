package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Context2;
import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LocationProvider;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.ScanOptions;
import com.welrora.fourthlinekyc.ScannerConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import com.welrora.fourthlinekyc.Supplier;
import com.welrora.fourthlinekyc.TimestampProvider;

public final class ScanSessionProvider implements Supplier {

    @Override
    public Scanner<SelfieStep, ScannerConfig, FaceWarning> get() {
        return provideScanSession(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Forwards eight of its nine arguments to createScanner in the same order, and runs
     * Preconditions.c on the result. The type is fixed to selfie steps, ScannerConfig and face
     * warnings.
     */
    public static Scanner<SelfieStep, ScannerConfig, FaceWarning> provideScanSession(ScannerComponent scannerComponent, VideoRecorderManager videoRecorderManager, ScanOptions scanOptions, StepFlow<SelfieStep> stepFlow, TimestampProvider timestampProvider, LocationProvider locationProvider, MetadataCollector metadataCollector, TriggerRepositoryImpl triggerRepositoryImpl, Context2 context) {
        Scanner<SelfieStep, ScannerConfig, FaceWarning> scanSession = scannerComponent.createScanner(videoRecorderManager, scanOptions, stepFlow, timestampProvider, locationProvider, metadataCollector, triggerRepositoryImpl, context);
        Preconditions.c(scanSession);
        return scanSession;
    }

}
