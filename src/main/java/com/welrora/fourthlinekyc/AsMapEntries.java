/*
 * Pairs a MapBasedMultimap with one of its backing maps; both fields are fixed at construction.
 */
package com.welrora.fourthlinekyc;

import java.util.Collection;
import java.util.Map;

/**
 * The key-to-values map view of a multimap; map is the part of the backing map it shows.
 */
final class AsMapEntries {
    /**
     * transient keeps this field out of default Java serialization.
     */
    final transient Map<Object, Collection> map;
    final MapBasedMultimap multimap;

    AsMapEntries(MapBasedMultimap multimap, Map<Object, Collection> map) {
        this.multimap = multimap;
        this.map = map;
    }
}
