package com.welrora.vision.internal;

/**
 * Reasons a ValueSource or size lookup has nothing to give.
 */
public final class ValueErrors {
    private ValueErrors() {
    }

    public static final class NoValueError extends RuntimeException {
        public static final NoValueError INSTANCE = new NoValueError();

        private NoValueError() {
            super("No value available");
        }
    }

    public static final class NoSizeError extends RuntimeException {
        public static final NoSizeError INSTANCE = new NoSizeError();

        private NoSizeError() {
            super("No output size with the required aspect ratio");
        }
    }
}
