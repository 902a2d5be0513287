/*
 * Obtains the value source of time ranges, each a pair of longs, from the session module, throwing
 * NullPointerException with the fixed message if it returns null.
 */
package com.welrora.vision.internal;

import dagger.internal.Preconditions;

import java.util.List;
import kotlin.Pair;

/**
 * Gets ValueSource{@code <List{@code <Pair{@code <Long, Long>}>}>} from SessionComponentModule.provideTimeRange on every call.
 */
public final class TimeRangeSourceProvider {
    public static ValueSource<List<Pair<Long, Long>>> provide(SessionComponentModule module) {
        return Preconditions.checkNotNull(module.provideTimeRange(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
