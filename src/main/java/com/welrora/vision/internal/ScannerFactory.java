/*
 * Builds the document scanner, typed on DocumentScannerStep, ScanStep and DocumentWarning. It
 * passes its eight parameters after the module to the module, in the same order. The factory
 * neither inspects nor keeps them, and a null from the module throws NullPointerException with the
 * fixed message.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.LocationProvider;
import com.welrora.fourthlinekyc.ScanStep;
import com.welrora.fourthlinekyc.TimestampProvider;
import kotlin.coroutines.CoroutineContext;

/**
 * Gets Scanner{@code <DocumentScannerStep, ScanStep, DocumentWarning>} from SessionComponentModule.createScanner on every call.
 */
public final class ScannerFactory {
    public static Scanner<DocumentScannerStep, ScanStep, DocumentWarning> create(SessionComponentModule module, VideoRecorderManager videoRecorderManager, ScanStep config, StepSource<DocumentScannerStep> stepSource, TimestampProvider timestampProvider, LocationProvider locationProvider, MetadataCollector metadataCollector, TriggerRepositoryImpl triggerRepository, CoroutineContext context) {
        return Preconditions.checkNotNull(module.createScanner(videoRecorderManager, config, stepSource, timestampProvider, locationProvider, metadataCollector, triggerRepository, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
