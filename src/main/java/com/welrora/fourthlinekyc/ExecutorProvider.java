/*
 * Dagger factory that supplies the Executor returned by ExecutorModule.executor() and rejects a
 * null result with a NullPointerException. create returns one shared instance; the holder class
 * builds that instance the first time create is called.
 */
package com.welrora.fourthlinekyc;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorProvider implements Factory<Executor> {
    private static final class InstanceHolder {
        private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }

    public static ExecutorProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static Executor provideExecutor() {
        Executor executor = ExecutorModule.executor();
        Preconditions.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }

    @Override
    public Executor get() {
        return provideExecutor();
    }
}
