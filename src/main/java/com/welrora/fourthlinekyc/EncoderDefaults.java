/*
 * Holds one static int shared by the encoders. The private constructor means the class can't be
 * instantiated.
 */
package com.welrora.fourthlinekyc;

/**
 * Shared encoder setting; marker is read but has no effect.
 */
final class EncoderDefaults {
    static int marker;

    private EncoderDefaults() {
    }
}
