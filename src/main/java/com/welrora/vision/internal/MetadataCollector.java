/*
 * Accumulates every timestamped item it is handed and serves them as a list: process appends, get
 * returns a snapshot, and collect falls back to the ValueSource default.
 */
package com.welrora.vision.internal;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MetadataCollector implements ValueSource<List<? extends TimestampedBase>>, Processor<TimestampedBase> {
    /**
     * Wrapped as a synchronized list so that appends from concurrent process calls do not corrupt
     * it.
     */
    private final List<TimestampedBase> metadatas = Collections.synchronizedList(new ArrayList());

    @Override
    public Object process(TimestampedBase timestampedBase, Continuation<? super Unit> continuation) {
        this.metadatas.add(timestampedBase);
        // Returns at once without suspending, so process never pauses its caller.
        return Unit.INSTANCE;
    }

    @Override
    public void collect(Function2<? super List<? extends TimestampedBase>, ? super Continuation<? super Unit>, ? extends Object> action) {
        ValueSource.ValueSourceDefaults.collectDefault(this, action);
    }

    @Override
    public List<TimestampedBase> get() {
        List<TimestampedBase> metadatas = this.metadatas;
        Intrinsics.checkNotNullExpressionValue(metadatas, "metadatas");
        return CollectionsKt.toList(metadatas);
    }
}
