/*
 * Adapts an iterator of map entries into one over their values by calling getValue on each entry.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;
import java.util.Map;

final class ValueIterator extends TransformingIterator {
    ValueIterator(Iterator entries) {
        super(entries);
    }

    @Override
    final Object extractValue(Object entry) {
        return ((Map.Entry) entry).getValue();
    }
}
