package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.TimestampProvider;
import kotlin.jvm.functions.Function2;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

public final class TimeoutProvider {
	/**
	 * Calls appModule with timestampProvider on every use and keeps nothing. The result passes
	 * through Preconditions.checkNotNull.
	 */
	public static Function2<Long, TimeUnit, TimeoutConsumer> provideTimeout(AppModule appModule, TimestampProvider timestampProvider) {
		Function2<Long, TimeUnit, TimeoutConsumer> timeout = appModule.provideTimeout(timestampProvider);
		Preconditions.checkNotNull(timeout);
		return timeout;
	}
}
