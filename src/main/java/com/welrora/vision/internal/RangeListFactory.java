/*
 * Provider method: asks RecordingModule for the crop-range source built on the MetadataCollector,
 * and throws NullPointerException instead of returning null.
 */
package com.welrora.vision.internal;

import kotlin.Pair;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

public final class RangeListFactory {
	public static ValueSource<List<Pair<Long, Long>>> createRanges(RecordingModule component, MetadataCollector metadataCollector) {
		ValueSource<List<Pair<Long, Long>>> instance = component.ranges(metadataCollector);
		Preconditions.checkNotNull(instance);
		return instance;
	}
}
