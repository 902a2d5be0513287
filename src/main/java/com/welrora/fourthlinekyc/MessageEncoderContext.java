/*
 * Routes each message to an encoder chosen by the message's exact runtime class and passes itself
 * as the context, so the chosen encoder can write to output through it.
 */
package com.welrora.fourthlinekyc;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Encodes one message into output with the encoder registered for its class, or with the fallback
 * encoder when none is.
 */
final class MessageEncoderContext implements EncoderContext {
    final OutputStream output;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, MessageValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    MessageEncoderContext(OutputStream output, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, MessageValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    void encodeMessage(Object value) throws IOException {
        // A null message writes nothing and reaches no encoder.
        if (value == null) {
            return;
        }
        // Lookup is by exact class, so a subclass of a registered class goes to the fallback
        // encoder.
        ObjectEncoder encoder = objectEncoders.get(value.getClass());
        (encoder != null ? encoder : fallbackEncoder).encode(value, this);
    }
}
