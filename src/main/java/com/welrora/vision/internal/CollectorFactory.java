/*
 * Adapts a plain callback into a Processor that calls it once for each item.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CollectorFactory {

    public static <T> Processor<T> createCollector(final Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return new Processor<T>() {
            @Override
            public Object process(T item, Continuation<? super Unit> completion) {
                // The continuation is ignored and the block's Unit is returned at once, so this
                // process call never suspends.
                return block.invoke(item);
            }
        };
    }
}
