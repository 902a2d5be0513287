/*
 * A Processor that also has start and stop calls; process keeps its continuation-taking signature.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface ManagedCollector<T> extends Processor<T> {
    @Override
    Object process(T t, Continuation<? super Unit> continuation);

    void start();

    void stop();
}
