/*
 * Iterates a multimap's keys through an entry iterator over its backing map. remove deletes the
 * last returned key's whole entry, subtracts that entry's collection size from the multimap's
 * totalSize, and empties the collection. next sets lastEntry and remove clears it, so remove is
 * allowed once per next.
 */
package com.welrora.fourthlinekyc;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class MapKeyIterator implements Iterator {
    final Iterator delegate;
    @NullableDecl
    Map.Entry lastEntry;
    final MultimapKeySet owner;

    MapKeyIterator(MultimapKeySet keySet, Iterator entries) {
        this.owner = keySet;
        this.delegate = entries;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        this.lastEntry = entry;
        return entry.getKey();
    }

    @Override // java.util.Iterator
    public final void remove() {
        IteratorRemovalChecks.checkRemove(this.lastEntry != null, "no calls to next() since the last call to remove()");
        // The collection is taken before the entry leaves the map, so its size can be subtracted
        // and it can be cleared afterwards.
        Collection collection = (Collection) this.lastEntry.getValue();
        this.delegate.remove();
        this.owner.multimap.totalSize -= collection.size();
        collection.clear();
        this.lastEntry = null;
    }
}
