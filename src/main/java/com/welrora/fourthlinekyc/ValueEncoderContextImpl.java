/*
 * Lets a single value be encoded for one field: each add first marks the context as used, then
 * passes the stored field descriptor and the value to the object encoder, and a second add throws
 * EncodingException.
 */
package com.welrora.fourthlinekyc;

import java.io.IOException;

final class ValueEncoderContextImpl implements ValueEncoderContext {

  private final FieldDescriptor fieldDescriptor;
  private final ObjectEncoder objectEncoder;
  private boolean encoded = false;

  ValueEncoderContextImpl(FieldDescriptor fieldDescriptor, ObjectEncoder objectEncoder) {
    this.fieldDescriptor = fieldDescriptor;
    this.objectEncoder = objectEncoder;
  }

  private void ensureNotEncoded() {
    if (encoded) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    // Set before encoding, so a context whose encode call failed still refuses another value.
    encoded = true;
  }

  @Override
  public ValueEncoderContext add(String value) throws IOException {
    ensureNotEncoded();
    objectEncoder.encode(fieldDescriptor, value);
    return this;
  }

  @Override
  public ValueEncoderContext add(boolean value) throws IOException {
    // The boolean overload needs the encoder to also be a BooleanEncoder, or the cast after this
    // line throws ClassCastException.
    ensureNotEncoded();
    ((BooleanEncoder) objectEncoder).encode(fieldDescriptor, value);
    return this;
  }
}
