package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.CollectionsKt;
import com.welrora.fourthlinekyc.Function2;
import com.welrora.fourthlinekyc.Pair;
import com.welrora.fourthlinekyc.TuplesKt;

import java.util.List;

public final class TimeRangeProvider implements ValueSource {

    @Override
    public List<Pair<Long, Long>> get() {
        // Always yields the same value, built from the fixed bounds 0 and 9900, and never throws.
        return CollectionsKt.b(TuplesKt.a(0L, 9900L));
    }

    /**
     * Delegates to collectDefault, whose body is empty, so the collector is never called.
     */
    @Override
    public void collect(Function2 collector) {
        ValueSourceDefaults.collectDefault(this, collector);
    }
}
