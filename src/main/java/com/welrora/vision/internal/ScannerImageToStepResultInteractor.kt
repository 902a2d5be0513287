package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanImage

class ScannerImageToStepResultInteractor(converter: Transformer<Pair<Image, ScannerImage>, ScanImage>) : Transformer<Pair<Image, ScannerImage>, StepResult> {
    private val converter: Transformer<Pair<Image, ScannerImage>, ScanImage> = converter

    /**
     * Converter exceptions propagate. Only a converted image is wrapped as a step result.
     */
    override suspend fun process(input: Pair<Image, ScannerImage>): StepResult {
        return StepResult.ImageResult(converter.process(input))
    }
}
