/*
 * Single-method callback that hands an Exception to its implementer through onError.
 */
package com.welrora.fourthlinekyc;

public interface ErrorCallback {
    void onError(Exception exc);
}
