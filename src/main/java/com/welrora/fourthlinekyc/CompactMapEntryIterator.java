/*
 * Entry iterator over a CompactArrayMap that builds a fresh MapEntryPair from the arrays at each
 * index on every step.
 */
package com.welrora.fourthlinekyc;

/**
 * Iterates a CompactArrayMap's entries as unmodifiable key/value pairs.
 */
final class CompactMapEntryIterator extends CompactArrayMapIterator {
    private final CompactArrayMap map;

    CompactMapEntryIterator(CompactArrayMap map) {
        super(map, null);
        this.map = map;
    }

    @Override
    Object get(int index) {
        return new MapEntryPair(map.keys[index], map.values[index]);
    }
}
