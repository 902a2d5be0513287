/*
 * Shared removal helper for the compact hash arrays: it walks the key's bucket chain and splices
 * the match out, leaving array compaction to the caller.
 */
package com.welrora.fourthlinekyc;

import java.util.Objects;

final class CompactHashingUtils {
    private CompactHashingUtils() {
    }

    /**
     * Unlinks the entry with this key (and this value, unless values is null) from its bucket
     * chain and returns its index, or -1 when there is none. The arrays themselves are left for
     * the caller to compact.
     */
    static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int[] buckets = (int[]) table;
        int bucket = CompactArrayMap.bucket(key, mask);
        int previous = -1;
        // previous trails one step behind as a 0-based index. While it is -1, a match is the
        // bucket head, so the bucket itself is relinked to the match's successor.
        for (int next = buckets[bucket]; next != 0; previous = next - 1, next = entries[next - 1]) {
            int index = next - 1;
            if (Objects.equals(keys[index], key) && (values == null || Objects.equals(values[index], value))) {
                if (previous == -1) {
                    buckets[bucket] = entries[index];
                } else {
                    entries[previous] = entries[index];
                }
                return index;
            }
        }
        return -1;
    }
}
