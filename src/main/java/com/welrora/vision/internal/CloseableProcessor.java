/*
 * A frame processor that returns its result through a continuation and can be closed.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;

public interface CloseableProcessor extends AutoCloseable {

	Object process(FrameInput processorInput, Continuation continuation);
}
