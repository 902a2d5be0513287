/*
 * Single-method encoder that writes one boolean value for the given field descriptor.
 */
package com.welrora.fourthlinekyc;

import java.io.IOException;

/**
 * Writes a boolean into a field.
 */
interface BooleanEncoder {
    void encode(FieldDescriptor field, boolean value) throws IOException;
}
