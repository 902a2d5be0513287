package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.LatLngPair;
import com.welrora.fourthlinekyc.Preconditions;
import com.welrora.fourthlinekyc.Supplier;

import java.util.List;

public final class RangeListFactory implements Supplier {
	public static ValueSource<List<LatLngPair<Long, Long>>> createRanges(ModuleComponents component, MetadataCollector metadataCollector) {
		ValueSource<List<LatLngPair<Long, Long>>> instance = component.ranges(metadataCollector);
		// A null range source from the component is rejected here instead of being handed to
		// callers.
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
