/*
 * Base for recognizers used as frame transformers. process calls recognize with the identity
 * transform, so the detector's text results come back unchanged as the result list.
 */
package com.welrora.vision.internal

/**
 * Text recognizer base: recognize runs the detector and hands its text results to a transform.
 */
abstract class BaseRecognizer : Transformer<FrameInput, List<RecognitionResult>> {
    protected abstract suspend fun recognize(
        frameInput: FrameInput,
        transform: (List<RecognitionResult.TextResult>) -> List<RecognitionResult>
    ): List<RecognitionResult>

    abstract fun close()

    override suspend fun process(input: FrameInput): List<RecognitionResult> = recognize(input) { it }
}
