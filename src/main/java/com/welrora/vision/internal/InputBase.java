package com.welrora.vision.internal;

/**
 * Marker for inputs handed to the recognizers.
 */
public interface InputBase {
}
