/*
 * Holds the backing map and the running value count that a multimap's views share; subclasses
 * decide how a key's values are wrapped for callers.
 */
package com.welrora.fourthlinekyc;

import java.util.Collection;
import java.util.Map;

/**
 * Multimap over a map from key to value collection; totalSize counts the values of all keys and is
 * kept current by the views that remove through it.
 */
abstract class MapBasedMultimap {
    final Map<Object, Collection> map;
    int totalSize;

    MapBasedMultimap(Map<Object, Collection> map) {
        this.map = map;
    }

    /**
     * Returns the view of key's values that callers see.
     */
    abstract Collection wrapCollection(Object key, Collection collection);
}
