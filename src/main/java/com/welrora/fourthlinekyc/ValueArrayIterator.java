/*
 * Iterates a CompactArrayMap's values: the base iterator picks each index and get reads
 * values[index] for it.
 */
package com.welrora.fourthlinekyc;

final class ValueArrayIterator extends CompactArrayMapIterator {
    final CompactArrayMap map;

    ValueArrayIterator(CompactArrayMap map) {
        super(map, null);
        this.map = map;
    }

    @Override
    final Object get(int index) {
        return this.map.values[index];
    }
}
