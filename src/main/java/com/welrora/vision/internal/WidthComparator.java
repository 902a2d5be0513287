/*
 * Used by PreviewSizeSelector.filterByAspect. Arguments are cast to android.util.Size, so any
 * other element type throws ClassCastException.
 */
package com.welrora.vision.internal;

import android.util.Size;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders sizes by descending width.
public final class WidthComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T a, T b) {
		return ComparisonsKt.compareValues(((Size) b).getWidth(), ((Size) a).getWidth());
	}
}
