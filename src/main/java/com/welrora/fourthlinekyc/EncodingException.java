/*
 * Unchecked, so encoders can throw it without declaring it.
 */
package com.welrora.fourthlinekyc;

/**
 * Thrown when a value cannot be encoded.
 */
final class EncodingException extends RuntimeException {
    EncodingException(String message) {
        super(message);
    }
}
