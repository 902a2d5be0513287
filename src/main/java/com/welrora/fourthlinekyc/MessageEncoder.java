/*
 * Serialises an object to a byte array. Each call creates a new MessageEncoderContext over a fresh
 * in-memory stream and hands it the type-keyed encoder maps and the fallback encoder given at
 * construction.
 */
package com.welrora.fourthlinekyc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class MessageEncoder {
   private final Map<Class<?>, ObjectEncoder<?>> encoders;
   private final Map<Class<?>, MessageValueEncoder<?>> valueEncoders;
   private final ObjectEncoder<Object> fallbackEncoder;

   /**
    * Stores the maps by reference without copying them, so later changes to them are seen by
    * encode.
    */
   MessageEncoder(Map<Class<?>, ObjectEncoder<?>> encoders, Map<Class<?>, MessageValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
      this.encoders = encoders;
      this.valueEncoders = valueEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }

   public final byte[] encode(Object value) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // An IOException is swallowed, and whatever bytes were written before it are still returned.
      try {
         (new MessageEncoderContext(stream, this.encoders, this.valueEncoders, this.fallbackEncoder)).encodeMessage(value);
      } catch (IOException e) {
         // writing to an in-memory stream is not expected to fail
      }

      return stream.toByteArray();
   }
}
