package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.TimestampProvider;
import com.welrora.fourthlinekyc.os2;
import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

import java.util.concurrent.TimeUnit;

public final class TimeoutModule implements rn2 {
    /**
     * Delegates timeout creation to the component. The module holds no state, so each call yields
     * whatever the component returns.
     */
    public static os2<Long, TimeUnit, SelfieTimeoutConsumerImpl> provideTimeout(VisionComponent visionComponent, TimestampProvider timestampProvider) {
        os2<Long, TimeUnit, SelfieTimeoutConsumerImpl> timeout = visionComponent.provideTimeout(timestampProvider);
        qn2.c(timeout);
        return timeout;
    }
}
