package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

public final class SelectorFactory implements Supplier {
	public static Selector createSelector(AppModule module, SelectorConfig config, SelectorOptions options) {
		Selector instance = module.selector(config, options);
		// A null selector from the module is rejected here.
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
