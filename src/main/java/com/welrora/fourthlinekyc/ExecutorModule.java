/*
 * A static factory for the executors that background work runs on.
 */
package com.welrora.fourthlinekyc;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Provides the executor that background work runs on: a new single-thread executor per call.
 */
final class ExecutorModule {
    private ExecutorModule() {
    }

    static Executor executor() {
        // Each call returns a separate executor. Tasks on two results can run at the same time,
        // while each executor runs its own tasks one at a time in submission order.
        return Executors.newSingleThreadExecutor();
    }
}
