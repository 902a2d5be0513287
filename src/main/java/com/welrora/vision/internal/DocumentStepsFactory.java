/*
 * Static factory that forwards eleven dependencies to the session module in parameter order:
 * region source, timeout, steady check, detection processor, step analyzer, barcodeGate,
 * mrzCropGate, mrzDetection, camera event handler, settings and context. Both gates are
 * DetectionGate, so swapping them still compiles. A null result throws NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import android.media.Image;
import com.welrora.fourthlinekyc.ScanStep;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;

/**
 * Gets DocumentSteps from SessionComponentModule.createDocumentSteps on every call.
 */
public final class DocumentStepsFactory {
    public static DocumentSteps create(SessionComponentModule module, RegionSource<ScanStep> regionSource, TimeoutConsumer timeout, SteadyCheck steadyCheck, DocumentDetectionProcessor detectionProcessor, Transformer<Pair<Image, Rectangle>, StepResult> stepAnalyzer, DetectionGate barcodeGate, DetectionGate mrzCropGate, ImageToDocumentDetectionInteractor mrzDetection, CameraEventHandler cameraEventHandler, Settings settings, CoroutineContext context) {
        return Preconditions.checkNotNull(module.createDocumentSteps(regionSource, timeout, steadyCheck, detectionProcessor, stepAnalyzer, barcodeGate, mrzCropGate, mrzDetection, cameraEventHandler, settings, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
