// Part of the ML Kit stand-in: every detector answers as ML Kit does while its on-device model
// is not downloaded, a failed Task with MlKitException code 14 (UNAVAILABLE).
package com.google.mlkit.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ModelUnavailable {
    private ModelUnavailable() {
    }

    public static <T> Task<T> task() {
        return Tasks.forException(new MlKitException(
                "Waiting for the model to be downloaded. Please wait.", MlKitException.UNAVAILABLE));
    }
}
