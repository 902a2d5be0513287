package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.hq2;
import com.welrora.fourthlinekyc.lo2;

/**
 * A Processor that also exposes start() and stop() lifecycle hooks.
 */
public interface ManagedCollector<T> extends Processor<T> {
    @Override
    Object process(T t, hq2<? super lo2> continuation);

    void start();

    void stop();
}
