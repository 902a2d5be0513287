/*
 * invoke only delegates to process, and start and stop default to no-ops, so stages without setup
 * need not override them.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;

/**
 * One suspending stage of a scanning pipeline (input to output) with start and stop hooks.
 */
public interface Transformer<I, O> {
    Object process(I input, Continuation<? super O> continuation);

    default Object invoke(I input, Continuation<? super O> continuation) {
        return process(input, continuation);
    }

    default void start() {
    }

    default void stop() {
    }
}
