/*
 * Keeps only the latest candidate list. Each process call replaces the stored reference, and
 * @Volatile lets other threads read the newest one.
 */
package com.welrora.vision.internal

/**
 * Shared sink of the candidate boxes the document detection found in the latest frame, for the
 * screen to show.
 */
class DetectionCandidates : Processor<List<Rectangle>> {
    @Volatile
    var candidates: List<Rectangle> = emptyList()
        private set

    override suspend fun process(t: List<Rectangle>) {
        candidates = t
    }
}
