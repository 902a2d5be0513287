/*
 * Generic interface whose get returns a T value and takes no arguments.
 */
package com.welrora.fourthlinekyc;

public interface Supplier<T> {
    T get();
}
