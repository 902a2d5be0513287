package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.hq2;
import com.welrora.fourthlinekyc.lo2;

/**
 * process may finish later through continuation, which receives lo2.
 */
public interface Processor<T> {

	Object process(T t, hq2<? super lo2> continuation);
}
