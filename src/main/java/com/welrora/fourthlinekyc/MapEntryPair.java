/*
 * Pairs a key with a value in an entry whose value cannot be set.
 */
package com.welrora.fourthlinekyc;

import java.util.AbstractMap;

/**
 * Unmodifiable key/value pair.
 */
final class MapEntryPair extends AbstractMap.SimpleImmutableEntry<Object, Object> {
    MapEntryPair(Object key, Object value) {
        super(key, value);
    }
}
