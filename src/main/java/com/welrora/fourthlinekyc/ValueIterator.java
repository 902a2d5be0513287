package com.welrora.fourthlinekyc;

import java.util.Iterator;
import java.util.Map;

final class ValueIterator extends TransformingIterator {
    ValueIterator(Iterator it) {
        super(it);
    }

    @Override
    final Object extractValue(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
