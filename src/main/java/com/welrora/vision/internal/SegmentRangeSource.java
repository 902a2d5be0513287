/*
 * Turns the event list from metadataSource into one crop window, in milliseconds relative to the
 * latest StartEvent. The window starts 1000 ms before the reference event, clamped at 0, and lasts
 * at most 9900 ms, never ending after the latest OnRecordingStop. A missing start, stop or
 * reference event throws NoValueError.
 */
package com.welrora.vision.internal;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class SegmentRangeSource implements ValueSource<List<Pair<Long, Long>>> {
	private final ValueSource<List<TimestampedBase>> metadataSource;

	public SegmentRangeSource(ValueSource<List<TimestampedBase>> metadataSource) {
		super();
		Intrinsics.checkNotNullParameter(metadataSource, "metadataSource");
		this.metadataSource = metadataSource;
	}

	// Timestamp of the last end event, otherwise the earliest timed event.
	private final long findEarliestTimestamp(List<? extends TimestampedBase> events) throws ValueErrors.NoValueError {
		// Scans from the end, so the latest EndEvent wins.
		ListIterator<? extends TimestampedBase> it = events.listIterator(events.size());
		TimestampedBase endEvent = null;
		while (it.hasPrevious()) {
			TimestampedBase item = it.previous();
			if (item instanceof EndEvent) {
				endEvent = item;
				break;
			}
		}
		Long timestamp;
		if (endEvent != null) {
			timestamp = endEvent.getTimestamp();
		} else {
			ArrayList<TimedEvent> timedEvents = new ArrayList<>();
			for (TimestampedBase event : events) {
				if (event instanceof TimedEvent) {
					timedEvents.add((TimedEvent) event);
				}
			}
			ArrayList<Long> timestamps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(timedEvents, 10));
			for (TimedEvent timedEvent : timedEvents) {
				timestamps.add(timedEvent.getTimestamp());
			}
			// Keeps the first minimum. An empty list of timed events leaves timestamp null and
			// leads to NoValueError.
			timestamp = null;
			Iterator<Long> iterator = timestamps.iterator();
			if (iterator.hasNext()) {
				timestamp = iterator.next();
				if (iterator.hasNext()) {
					long earliest = timestamp;
					do {
						Long next = iterator.next();
						long value = next;
						if (earliest > value) {
							timestamp = next;
							earliest = value;
						}
					} while (iterator.hasNext());
				}
			}
		}
		if (timestamp == null) {
			throw ValueErrors.NoValueError.INSTANCE;
		}
		return timestamp;
	}

	@Override
	public void collect(Function2<? super List<Pair<Long, Long>>, ? super Continuation<? super Unit>, ? extends Object> valueCollector) {
		// Delegates to the shared default, which is built on get.
		ValueSource.ValueSourceDefaults.collectDefault(this, valueCollector);
	}

	@Override
	public List<Pair<Long, Long>> get() throws ValueErrors.NoValueError {
		List<TimestampedBase> events = this.metadataSource.get();
		ListIterator<TimestampedBase> it = events.listIterator(events.size());
		TimestampedBase startEvent = null;
		while (it.hasPrevious()) {
			TimestampedBase element = it.previous();
			if (element instanceof StartEvent) {
				startEvent = element;
				break;
			}
		}
		if (startEvent == null) {
			throw ValueErrors.NoValueError.INSTANCE;
		}
		long called = startEvent.getTimestamp();
		ListIterator<TimestampedBase> stopIterator = events.listIterator(events.size());
		TimestampedBase stopEvent = null;
		while (stopIterator.hasPrevious()) {
			TimestampedBase item = stopIterator.previous();
			if (item instanceof OnRecordingStop) {
				stopEvent = item;
				break;
			}
		}
		if (stopEvent == null) {
			throw ValueErrors.NoValueError.INSTANCE;
		}
		long stopped = stopEvent.getTimestamp();
		// For a start at 5000, last EndEvent at 8000 and stop at 20000: startCrop = 2000, recorded
		// = 15000, maxEnd = 11900, giving (2000, 11900). A stop at 12000 instead gives (2000,
		// 7000).
		long startCrop = findEarliestTimestamp(events) - called - 1000L;
		// A reference event within 1000 ms of the start, or before it, clamps the window start to
		// 0.
		long windowStart = startCrop > 0L ? startCrop : 0L;
		long recorded = stopped - called;
		long maxEnd = 9900L + windowStart;
		long endCrop = maxEnd <= recorded ? maxEnd : recorded;
		return CollectionsKt.listOf(TuplesKt.to(Long.valueOf(windowStart), Long.valueOf(endCrop)));
	}
}
