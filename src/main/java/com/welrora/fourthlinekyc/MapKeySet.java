/*
 * Key-set view over any Map: membership, emptiness and size are read straight from the map, and
 * iteration walks the map's entry iterator, turning each entry into its key. Holding only a
 * reference, the view reflects later changes to the map.
 */
package com.welrora.fourthlinekyc;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

class MapKeySet<K, V> extends AbstractSet<K> {
    final Map<K, V> map;

    MapKeySet(Map<K, V> map) {
        // A null map is rejected at construction rather than on first use.
        Objects.requireNonNull(map);
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator<K> iterator() {
        return new TransformingIterator(this.map.entrySet().iterator()) {
            @Override
            final Object extractValue(Object entry) {
                return ((Map.Entry) entry).getKey();
            }
        };
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
