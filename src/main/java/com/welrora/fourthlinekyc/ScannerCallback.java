/*
 * Receives the document scanner's events, and ScannerActivity's implementation reposts each one to
 * the main thread and maps it onto its abstract hooks.
 */
package com.welrora.fourthlinekyc;

import java.util.List;

/**
 * Public callback of the document scanner.
 */
public interface ScannerCallback {
    void onStepStarted(DocumentScannerStep step);

    void onStepResult(DocumentScannerStepResult result);

    /** The whole scan is complete. */
    void onStepCompleted(StepCompletedResult result);

    void onWarnings(List<DocumentWarning> warnings);

    void onStepNotAllowed(DocumentStepError error);

    void onScannerError(DocumentScanError error);
}
