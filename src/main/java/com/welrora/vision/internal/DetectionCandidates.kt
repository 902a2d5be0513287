package com.welrora.vision.internal

/**
 * Shared sink of the candidate boxes the document detection found in the latest frame, for the
 * screen to show.
 */
class DetectionCandidates : Processor<List<ScannerImage>> {
    @Volatile
    var candidates: List<ScannerImage> = emptyList()
        private set

    override suspend fun process(t: List<ScannerImage>) {
        candidates = t
    }
}
