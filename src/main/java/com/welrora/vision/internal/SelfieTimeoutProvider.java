/*
 * Asks the component for a timeout factory bound to the given timestamp provider. The returned
 * function takes a duration and a TimeUnit and yields a SelfieTimeoutConsumerImpl. A null factory
 * from the component makes checkNotNull throw NullPointerException.
 */
package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.TimestampProvider;
import kotlin.jvm.functions.Function2;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

public final class SelfieTimeoutProvider {
    /**
     * Delegates timeout creation to the component. The module holds no state, so each call yields
     * whatever the component returns.
     */
    public static Function2<Long, TimeUnit, SelfieTimeoutConsumerImpl> provideTimeout(RecordingModule visionComponent, TimestampProvider timestampProvider) {
        Function2<Long, TimeUnit, SelfieTimeoutConsumerImpl> timeout = visionComponent.provideTimeout(timestampProvider);
        Preconditions.checkNotNull(timeout);
        return timeout;
    }
}
