/*
 * A map without per-entry objects. put appends at the next free index and pushes it onto its
 * bucket's chain. remove unlinks the entry through CompactHashingUtils.removeEntry, then moves the
 * last entry into the hole, so live entries always fill indexes 0 to entryCount - 1. The arrays
 * start at 4 slots and double when full, rebuilding the buckets.
 */
package com.welrora.fourthlinekyc;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Hash map kept in parallel arrays: keys[i] and values[i] hold entry i (0 <= i < entryCount),
 * entries[i] links to the next entry of the same bucket (index + 1, 0 ends the chain), and table
 * (an int[]) holds each bucket's first entry the same way. The arrays are made at the first put.
 * When table holds a Map instead, every call goes to that map.
 */
class CompactArrayMap extends AbstractMap<Object, Object> {
    /**
     * null until the first put, then the int[] of bucket heads, or a Map that takes over every
     * operation.
     */
    Object table;
    int[] entries;
    Object[] keys;
    Object[] values;
    int entryCount;
    /**
     * Bumped on insert, removal and non-empty clear, but not when put only replaces a value;
     * iterators compare against it.
     */
    transient int modCount;

    /**
     * mask is the bucket count minus one, and the count is a power of two, so the result is a
     * valid bucket: a mixed hash of 13 with mask 3 gives 1.
     */
    static int bucket(Object key, int mask) {
        return HashMixer.mix(Objects.hashCode(key)) & mask;
    }

    Map delegateOrNull() {
        return table instanceof Map ? (Map) table : null;
    }

    boolean needsAllocArrays() {
        return table == null;
    }

    int hashTableMask() {
        return ((int[]) table).length - 1;
    }

    void incrementModCount() {
        modCount++;
    }

    /**
     * Chain numbers are 1-based. If the bucket holds 3 and entries[2] is 1, keys[2] and then
     * keys[0] are compared, and entries[0] == 0 ends the walk.
     */
    int indexOf(Object key) {
        if (needsAllocArrays() || delegateOrNull() != null) {
            return -1;
        }
        for (int next = ((int[]) table)[bucket(key, hashTableMask())]; next != 0; next = entries[next - 1]) {
            if (Objects.equals(keys[next - 1], key)) {
                return next - 1;
            }
        }
        return -1;
    }

    /**
     * Fills the slot of an entry already unlinked from its bucket with the last entry, before
     * entryCount drops.
     */
    void moveLastEntry(int dstIndex, int mask) {
        // Example: with 5 entries and index 1 removed, entry 4 moves to index 1, and the link that
        // held 5 now holds 2.
        int srcIndex = entryCount - 1;
        if (dstIndex < srcIndex) {
            int[] buckets = (int[]) table;
            int bucket = bucket(keys[srcIndex], mask);
            if (buckets[bucket] == srcIndex + 1) {
                buckets[bucket] = dstIndex + 1;
            } else {
                int i = buckets[bucket] - 1;
                while (entries[i] != srcIndex + 1) {
                    i = entries[i] - 1;
                }
                entries[i] = dstIndex + 1;
            }
            keys[dstIndex] = keys[srcIndex];
            values[dstIndex] = values[srcIndex];
            entries[dstIndex] = entries[srcIndex];
        }
        // Runs even when the removed entry was already last, so the vacated slot keeps no old
        // references.
        keys[srcIndex] = null;
        values[srcIndex] = null;
        entries[srcIndex] = 0;
    }

    @Override
    public Object get(Object key) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        return index == -1 ? null : values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        if (needsAllocArrays()) {
            table = new int[4];
            entries = new int[4];
            keys = new Object[4];
            values = new Object[4];
        }
        int index = indexOf(key);
        if (index != -1) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        // Full arrays double. With 4 entries, the fifth put makes capacity 8 and mask 7, and every
        // entry is rechained into a fresh bucket table.
        if (entryCount == keys.length) {
            int capacity = keys.length * 2;
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
            entries = new int[capacity];
            int[] buckets = new int[capacity];
            for (int i = 0; i < entryCount; i++) {
                int bucket = bucket(keys[i], capacity - 1);
                entries[i] = buckets[bucket];
                buckets[bucket] = i + 1;
            }
            table = buckets;
        }
        int[] buckets = (int[]) table;
        int bucket = bucket(key, hashTableMask());
        keys[entryCount] = key;
        values[entryCount] = value;
        // The new entry goes to the head of its bucket's chain.
        entries[entryCount] = buckets[bucket];
        buckets[bucket] = entryCount + 1;
        entryCount++;
        incrementModCount();
        return null;
    }

    @Override
    public Object remove(Object key) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.remove(key);
        }
        if (needsAllocArrays()) {
            return null;
        }
        int mask = hashTableMask();
        int index = CompactHashingUtils.removeEntry(key, null, mask, table, entries, keys, null);
        if (index == -1) {
            return null;
        }
        Object old = values[index];
        // Must happen before entryCount drops, because moveLastEntry finds the last entry at
        // entryCount - 1.
        moveLastEntry(index, mask);
        entryCount--;
        incrementModCount();
        return old;
    }

    @Override
    public Set entrySet() {
        return new CompactHashMapEntrySet(this);
    }

    @Override
    public int size() {
        Map delegate = delegateOrNull();
        return delegate != null ? delegate.size() : entryCount;
    }

    @Override
    public void clear() {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            delegate.clear();
        } else if (!needsAllocArrays()) {
            // Keeps the arrays and their capacity. Only used slots of keys and values hold
            // references, while every link and bucket is zeroed.
            Arrays.fill(keys, 0, entryCount, null);
            Arrays.fill(values, 0, entryCount, null);
            Arrays.fill(entries, 0);
            Arrays.fill((int[]) table, 0);
            entryCount = 0;
            incrementModCount();
        }
    }
}
