/*
 * Presents a multimap's keys as a set whose iterator walks the backing map's entries through
 * MapKeyIterator, keeping the owning multimap reachable for removals.
 */
package com.welrora.fourthlinekyc;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Key view of a multimap; removing a key through its iterator drops all the key's values.
 */
final class MultimapKeySet extends MapKeySet<Object, Collection> {
    final MapBasedMultimap multimap;

    MultimapKeySet(MapBasedMultimap multimap, Map<Object, Collection> subMap) {
        super(subMap);
        this.multimap = multimap;
    }

    @Override
    public Iterator<Object> iterator() {
        return new MapKeyIterator(this, this.map.entrySet().iterator());
    }
}
