package com.welrora.fourthlinekyc;

/**
 * The value a ResultProvider provides.
 */
public interface ResultValue {
}
