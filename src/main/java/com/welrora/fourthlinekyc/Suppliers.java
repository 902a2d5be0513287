/*
 * Static helpers that wrap a value or a delegate as a ValueSupplier, and the private constructor
 * keeps the class from being instantiated.
 */
package com.welrora.fourthlinekyc;

/**
 * Factories for ValueSupplier.
 */
final class Suppliers {
    private Suppliers() {
    }

    static <T> ValueSupplier<T> ofInstance(final T instance) {
        return new ValueSupplier<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }

    /**
     * The returned supplier asks delegate once, on its first get, and then returns that value.
     */
    static <T> ValueSupplier<T> memoize(final ValueSupplier<T> delegate) {
        return new ValueSupplier<T>() {
            // Volatile and written after value, so a thread that sees true also sees value, even
            // when that value is null.
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            // If delegate throws, initialized stays false and the next get calls
                            // the delegate again.
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
