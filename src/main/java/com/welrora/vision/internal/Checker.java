/*
 * Single yes/no test run through check(); CheckerProvider obtains instances from RecordingModule.
 */
package com.welrora.vision.internal;

public interface Checker {
    boolean check();
}
