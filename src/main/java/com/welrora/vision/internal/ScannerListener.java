/*
 * A listener generic over step, config and warning types, told of step changes, of a ScanResult
 * wrapping StepResults, and of scanner events carrying one StepResult.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.ScanResult;

public interface ScannerListener<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> {
    void onStep(SCANNER_STEP scanner_step);

    void onResult(ScanResult<? extends StepResults> scanResult);

    void onScannerEvent(Scanner<SCANNER_STEP, SCANNER_CONFIG, SCANNER_WARNING> scanner, ScanResult<? extends StepResult> scanResult);
}
