package com.welrora.fourthlinekyc;

/**
 * What a ValidationListener is told about.
 */
public interface ValidationEvent {
}
