/*
 * Iterates a multimap's backing map and hands out each key paired with its value collection,
 * wrapped by the multimap. remove drops the whole entry and keeps the multimap's totalSize in
 * step. lastValues holds the collection from the latest next() and is cleared by remove, so remove
 * is allowed once per next.
 */
package com.welrora.fourthlinekyc;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class AsMapIterator implements Iterator {
    final Iterator entryIterator;
    @NullableDecl
    Collection lastValues;
    final AsMapEntries owner;

    AsMapIterator(AsMapEntries entries) {
        this.owner = entries;
        this.entryIterator = entries.map.entrySet().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.entryIterator.next();
        // The collection is saved because remove needs its size and must empty it.
        this.lastValues = (Collection) entry.getValue();
        Object key = entry.getKey();
        Collection wrapped = this.owner.multimap.wrapCollection(key, (Collection) entry.getValue());
        return new MapEntryPair(key, wrapped);
    }

    @Override // java.util.Iterator
    public final void remove() {
        IteratorRemovalChecks.checkRemove(this.lastValues != null, "no calls to next() since the last call to remove()");
        this.entryIterator.remove();
        // The size is subtracted before the clear; in the other order the size would read zero and
        // totalSize would stay too large.
        this.owner.multimap.totalSize -= this.lastValues.size();
        this.lastValues.clear();
        this.lastValues = null;
    }
}
