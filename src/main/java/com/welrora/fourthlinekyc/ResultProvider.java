/*
 * Single-method interface whose provide returns a ResultValue.
 */
package com.welrora.fourthlinekyc;

public interface ResultProvider {
    ResultValue provide();
}
