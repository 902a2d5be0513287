package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.hq2;

/**
 * process may finish through continuation. Callers close the processor once processing ends.
 */
public interface CloseableProcessor extends AutoCloseable {

	Object process(ProcessorInput processorInput, hq2 continuation);
}
