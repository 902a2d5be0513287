/*
 * Source of values of type T that can be read once through get(), which may fail with
 * NoValueError, or streamed by passing a suspending collector to collect.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public interface ValueSource<T> {

    void collect(Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> collector);

    /**
     * May throw NoValueError when no value can be produced.
     */
    T get() throws ValueErrors.NoValueError;

    final class ValueSourceDefaults {

        /**
         * The body is empty, so sources that delegate here, such as TimeRangeProvider, deliver
         * nothing through collect.
         */
        public static <T> void collectDefault(ValueSource<T> valueSource, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> collector) {
        }
    }
}
