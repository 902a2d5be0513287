package com.welrora.vision.internal;

import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.hq2;
import com.welrora.fourthlinekyc.ks2;
import com.welrora.fourthlinekyc.lo2;

public final class CollectorFactory {

    /**
     * Wraps a one-argument block as a Processor; the completion argument is ignored and the
     * block's result returned directly.
     */
    public static <T> Processor<T> createCollector(final ks2<? super T, lo2> block) {
        gt2.f(block, "block");
        return new Processor<T>() {
            @Override
            public Object process(T item, hq2<? super lo2> completion) {
                return block.p(item);
            }
        };
    }
}
