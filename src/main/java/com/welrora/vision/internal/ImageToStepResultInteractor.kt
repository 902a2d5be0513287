/*
 * Adapts the frame-to-ScanImage converter for use as a step analyzer: the frame and crop area pass
 * through unchanged, and the image comes back wrapped as StepResult.ImageResult.
 */
package com.welrora.vision.internal

import android.media.Image
import com.welrora.fourthlinekyc.ScanImage

class ImageToStepResultInteractor(converter: Transformer<Pair<Image, Rectangle>, ScanImage>) : Transformer<Pair<Image, Rectangle>, StepResult> {
    private val converter: Transformer<Pair<Image, Rectangle>, ScanImage> = converter

    /**
     * Converter exceptions propagate. Only a converted image is wrapped as a step result.
     */
    override suspend fun process(input: Pair<Image, Rectangle>): StepResult {
        return StepResult.ImageResult(converter.process(input))
    }
}
