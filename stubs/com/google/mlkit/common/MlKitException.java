// Stand-in for ML Kit's com.google.mlkit.common.MlKitException (ML Kit is not served here).
package com.google.mlkit.common;

public class MlKitException extends Exception {
    /** The on-device model is not available yet (not downloaded). */
    public static final int UNAVAILABLE = 14;

    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
