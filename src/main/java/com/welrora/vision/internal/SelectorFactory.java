package com.welrora.vision.internal;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelectorFactory {
	public static Selector createSelector(AppModule module, SelectorConfig config, SelectorOptions options) {
		Selector instance = module.selector(config, options);
		// A null selector from the module is rejected here.
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
