package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanImage

class ScannerImageToStepResultInteractor(converter: Interactor2<Pair<Image, ScannerImage>, ScanImage>) : Interactor2<Pair<Image, ScannerImage>, StepResult> {
    private val converter: Interactor2<Pair<Image, ScannerImage>, ScanImage> = converter

    /**
     * Converter exceptions propagate. Only a converted image is wrapped as a step result.
     */
    override suspend fun process(input: Pair<Image, ScannerImage>): StepResult {
        return StepResult.ImageResult(converter.process(input))
    }
}
