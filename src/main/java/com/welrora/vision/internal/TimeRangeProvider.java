/*
 * Value source whose get() returns a single pair from 0 to 9900; collect delegates to
 * collectDefault, whose body is empty, so the collector is never called.
 */
package com.welrora.vision.internal;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.List;

public final class TimeRangeProvider implements ValueSource {

    @Override
    public List<Pair<Long, Long>> get() {
        return CollectionsKt.listOf(TuplesKt.to(0L, 9900L));
    }

    @Override
    public void collect(Function2 collector) {
        ValueSourceDefaults.collectDefault(this, collector);
    }
}
