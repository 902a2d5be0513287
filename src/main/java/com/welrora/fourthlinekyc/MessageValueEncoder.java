package com.welrora.fourthlinekyc;

/**
 * Encoder for a type written as a single value.
 */
interface MessageValueEncoder<T> {
}
