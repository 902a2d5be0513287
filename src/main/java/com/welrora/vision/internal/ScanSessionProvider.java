package com.welrora.vision.internal;

import kotlin.coroutines.CoroutineContext;
import com.welrora.fourthlinekyc.FaceWarning;
import com.welrora.fourthlinekyc.LocationProvider;
import dagger.internal.Preconditions;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.SelfieStep;
import javax.inject.Provider;
import com.welrora.fourthlinekyc.TimestampProvider;

public final class ScanSessionProvider implements Provider {

    @Override
    public Scanner<SelfieStep, LivenessConfig, FaceWarning> get() {
        return provideScanSession(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Forwards eight of its nine arguments to createScanner in the same order, and runs
     * Preconditions.c on the result. The type is fixed to selfie steps, LivenessConfig and face
     * warnings.
     */
    public static Scanner<SelfieStep, LivenessConfig, FaceWarning> provideScanSession(RecordingModule scannerComponent, VideoRecorderManager videoRecorderManager, LivenessConfig scanOptions, StepSource<SelfieStep> stepFlow, TimestampProvider timestampProvider, LocationProvider locationProvider, MetadataCollector metadataCollector, TriggerRepositoryImpl triggerRepositoryImpl, CoroutineContext context) {
        Scanner<SelfieStep, LivenessConfig, FaceWarning> scanSession = scannerComponent.createScanner(videoRecorderManager, scanOptions, stepFlow, timestampProvider, locationProvider, metadataCollector, triggerRepositoryImpl, context);
        Preconditions.checkNotNull(scanSession);
        return scanSession;
    }

}
