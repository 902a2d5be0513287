/*
 * Package-private unchecked exception that carries only a message string.
 */
package com.welrora.fourthlinekyc;

final class WrappedRuntimeException extends RuntimeException {
    WrappedRuntimeException(String str) {
        super(str);
    }
}
