/*
 * Four calls let a selfie scanner drive its screen, and the interface fixes no order or thread for
 * them.
 */
package com.welrora.fourthlinekyc

/**
 * What a selfie scan reports to its screen: the step in front of the user, the face warnings of
 * the latest frame, the error that ended the scan, or the captured selfie.
 */
interface SelfieScannerCallback {
    fun onStepChanged(step: SelfieStep)

    fun setWarnings(warnings: List<FaceWarning>)

    fun onError(error: ScanEvent)

    fun onResult(result: SelfieScannerResult)
}
