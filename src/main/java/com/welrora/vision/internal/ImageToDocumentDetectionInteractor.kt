package com.welrora.vision.internal

import android.media.Image

/**
 * Pipeline: precondition, conversion to the detection area at imageSize, MRZ detection, optional
 * hand-off of the candidate boxes, then filtering.
 */
internal class ImageToDocumentDetectionInteractor(
    private val imagePrecondition: Processor<Image>,
    private val mrzDocumentDetector: MrzDocumentDetector,
    private val mrzCandidateFilter: Transformer<List<RecognitionResult>, List<RecognitionResult>>,
    private val imageConverter: ImageSource,
    private val detectionAreaProvider: DetectionAreaProvider,
    private val imageSize: Pair<Int, Int>,
    private val candidatesSink: Processor<List<Rectangle>>?,
) : Transformer<Image, List<RecognitionResult>> {
    /**
     * Takes the second element of every text entity pair across all text results.
     */
    private fun collectCandidates(
        textResults: List<RecognitionResult.TextResult>,
        detectionArea: Rectangle
    ): List<Rectangle> =
        convertCandidates(textResults.flatMap { it.textEntities.map { it.second } }, detectionArea)

    // Scales the candidates to the detection area and appends the area itself.
    private fun convertCandidates(
        candidates: List<Rectangle>,
        detectionArea: Rectangle
    ) = candidates
        .map { it.scaleTo(detectionArea.width, detectionArea.height) } + detectionArea

    override suspend fun process(value: Image): List<RecognitionResult> =
        imagePrecondition.process(value).let {
            // Read once, so conversion and candidate scaling use the same area.
            val detectionArea = detectionAreaProvider.detectionArea
            mrzDocumentDetector.process(
                imageConverter.convert(
                    value,
                    imageSize.first,
                    imageSize.second,
                    detectionArea
                )
            ).also {
                // The sink's result is discarded and the detector output goes to the filter
                // unchanged. The candidate list always contains at least the detection area.
                candidatesSink?.process(
                    collectCandidates(
                        it.filterIsInstance<RecognitionResult.TextResult>(),
                        detectionArea
                    )
                )
            }
                .let {
                    mrzCandidateFilter.process(it)
                }
        }
}
