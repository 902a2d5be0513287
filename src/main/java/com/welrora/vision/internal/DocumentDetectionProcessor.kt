/*
 * Turns a camera frame and its MRZ recognition result into a snapshot step, building a scan image
 * from the frame and the provider's current detection area, then pairing it with the MRZ data.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.MrzInfo2
import com.welrora.fourthlinekyc.ScanImage

internal class DocumentDetectionProcessor(
    private val detectionAreaProvider: DetectionAreaProvider,
    private val scannerImageCreator: Transformer<Pair<Image, Rectangle>, ScanImage>
) : Transformer<Pair<Image, RecognitionResult.MrzResult<MrzInfo2>>, StepResult> {

    override suspend fun process(input: Pair<Image, RecognitionResult.MrzResult<MrzInfo2>>): StepResult {
        // The area is fetched anew on every call, so each frame uses the provider's value at that
        // moment.
        val detectionArea = detectionAreaProvider.getDetectionArea()

        val scanImage = scannerImageCreator.process(input.first to detectionArea)

        return StepResult.Snapshot(scanImage, input.second.mrz)
    }
}
