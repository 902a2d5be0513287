package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.TimestampProvider;
import com.welrora.fourthlinekyc.os2;
import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

import java.util.concurrent.TimeUnit;

public final class TimeoutProvider implements rn2 {
	/**
	 * Calls appModule with timestampProvider on every use and keeps nothing. The result passes
	 * through qn2.c.
	 */
	public static os2<Long, TimeUnit, TimeoutConsumer> provideTimeout(AppModule appModule, TimestampProvider timestampProvider) {
		os2<Long, TimeUnit, TimeoutConsumer> timeout = appModule.provideTimeout(timestampProvider);
		qn2.c(timeout);
		return (os2) timeout;
	}
}
