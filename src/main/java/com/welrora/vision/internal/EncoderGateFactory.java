/*
 * Static factory that builds the EncoderGate from the recording config through the recording
 * module; a null result throws NullPointerException.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;



/**
 * Gets EncoderGate from RecordingModule.createEncoderGate on every call.
 */
public final class EncoderGateFactory {
    public static EncoderGate create(RecordingModule module, RecordingConfig recordingConfig) {
        return Preconditions.checkNotNull(module.createEncoderGate(recordingConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
