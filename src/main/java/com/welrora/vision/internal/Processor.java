package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * process may finish later through continuation, which receives Unit.
 */
public interface Processor<T> {

	Object process(T t, Continuation<? super Unit> continuation);
}
