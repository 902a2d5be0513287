/*
 * Plays short notification-stream tones for a chip read, and stays silent unless start was called
 * first.
 */
package com.welrora.fourthlinekyc

import android.media.AudioManager
import android.media.ToneGenerator

/**
 * Sound feedback of a chip read: a short tone when the read succeeds, an error tone when it fails.
 */
class ScanFeedbackHelper {
    private var started = false

    fun start() {
        started = true
    }

    fun stop() {
        // Only the first stop after start sounds, since started is cleared here; showError does
        // not clear it, so a later stop still plays the ACK tone.
        if (started) tone(ToneGenerator.TONE_PROP_ACK)
        started = false
    }

    fun showError(error: NfcError) {
        if (started) tone(ToneGenerator.TONE_PROP_NACK)
    }

    private fun tone(type: Int) {
        ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(type, 200)
    }
}
