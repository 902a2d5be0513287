/*
 * Presents the entries of a CompactArrayMap as a live Set view, so every call reads or changes
 * that map rather than a copy. Each operation first asks the map for a delegate map; when one
 * exists, the call is forwarded to the delegate's entry set, and otherwise it works directly on
 * the map's arrays (table, entries, keys, values). A removal hands the freed index to
 * moveLastEntry, lowers entryCount and bumps the modification count.
 */
package com.welrora.fourthlinekyc;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class CompactHashMapEntrySet extends AbstractSet<Map.Entry> {
    final CompactArrayMap map;

    CompactHashMapEntrySet(CompactArrayMap compactMap) {
        this.map = compactMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(@NullableDecl Object obj) {
        Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().contains(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            int index = this.map.indexOf(entry.getKey());
            // An entry matches only when its key is found and the value stored at that index
            // equals the entry's value, with nulls compared through Objects.equals.
            return index != -1 && Objects.equals(this.map.values[index], entry.getValue());
        }
        return false;
    }

    @Override
    public final Iterator<Map.Entry> iterator() {
        CompactArrayMap compactMap = this.map;
        Map delegate = compactMap.delegateOrNull();
        return delegate != null ? delegate.entrySet().iterator() : new CompactMapEntryIterator(compactMap);
    }

    @Override
    public final boolean remove(@NullableDecl Object obj) {
        Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().remove(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Returns false without touching the arrays when needsAllocArrays reports true.
            if (this.map.needsAllocArrays()) {
                return false;
            }
            int mask = this.map.hashTableMask();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // removeEntry matches on both key and value, so a key present with a different value
            // is left in place; -1 means no match.
            int index = CompactHashingUtils.removeEntry(key, value, mask, this.map.table, this.map.entries, this.map.keys, this.map.values);
            if (index == -1) {
                return false;
            }
            // These three steps belong together: the freed slot is refilled, the count drops by
            // one and the mod count changes, so the map's state reflects exactly one removal.
            this.map.moveLastEntry(index, mask);
            this.map.entryCount--;
            this.map.incrementModCount();
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
