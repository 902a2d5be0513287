package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SteadyDataSourceFactory {
	public static SteadyDataSource createSelector(AppModule module, FrameProcessor config, SessionInput options) {
		SteadyDataSource instance = module.selector(config, options);
		// A null selector from the module is rejected here.
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
