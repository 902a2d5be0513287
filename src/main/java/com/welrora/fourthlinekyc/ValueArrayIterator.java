package com.welrora.fourthlinekyc;

final class ValueArrayIterator extends CompactArrayMapIterator {
    final CompactArrayMap map;

    ValueArrayIterator(CompactArrayMap compactArrayMap) {
        super(compactArrayMap, null);
        this.map = compactArrayMap;
    }

    @Override
    final Object get(int i) {
        return this.map.values[i];
    }
}
