/*
 * Declares the single encode step that writes one value into an encoding context.
 */
package com.welrora.fourthlinekyc;

import java.io.IOException;

/**
 * Encodes a value into the given context.
 */
interface ObjectEncoder<T> {
    void encode(T value, Object context) throws IOException;
}
