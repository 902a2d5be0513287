/*
 * Generic supplier interface whose single get method returns a T.
 */
package com.welrora.fourthlinekyc;

public interface ValueSupplier<T> {
    T get();
}
