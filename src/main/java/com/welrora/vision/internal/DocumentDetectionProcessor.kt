package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.MrzInfo
import com.welrora.fourthlinekyc.ScanImage

internal class DocumentDetectionProcessor(
    private val detectionAreaProvider: DetectionAreaProvider,
    private val scannerImageCreator: Interactor2<Pair<Image, ScannerImage>, ScanImage>
) : Interactor2<Pair<Image, RecognitionResult.MrzResult<MrzInfo>>, ScanResult> {

    override suspend fun process(input: Pair<Image, RecognitionResult.MrzResult<MrzInfo>>): ScanResult {
        // Read on every call, so each frame uses the detection area current at that moment.
        val detectionArea = detectionAreaProvider.getDetectionArea()

        val scanImage = scannerImageCreator.process(input.first to detectionArea)

        // The MRZ passes through from the recognition result unchanged.
        return StepOutputKinds.Output(scanImage, input.second.mrz)
    }
}
