/*
 * Immutable set that keeps its elements in two arrays. The elements array serves iteration, asList
 * and copyInto, and an open-addressed hashTable is probed by contains. The hash code and hash mask
 * are passed in precomputed. EMPTY has no table, so its contains returns false at once.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class RegularImmutableSet<E> extends ImmutableSetCore<E> {
    static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet<>(new Object[0], 0, null, 0, 0);
    final transient Object[] elements;
    final transient Object[] hashTable;
    private final transient int hashCode;
    private final transient int hashMask;
    private final transient int length;

    RegularImmutableSet(Object[] elements, int hashCode, Object[] hashTable, int hashMask, int length) {
        this.elements = elements;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.hashCode = hashCode;
        this.length = length;
    }

    @Override
    final Object[] elements() {
        return this.elements;
    }

    @Override
    public final boolean contains(@NullableDecl Object target) {
        Object[] table = this.hashTable;
        // A null target or a missing table means no match, with no probing.
        if (target != null && table != null) {
            // Probing is linear from the mixed hash. With hashMask 7 and a start at index 7, the
            // next probe is 8 & 7 = 0. The loop stops only at an equal element or a null slot, so
            // contains relies on the table keeping at least one null slot.
            int probe = HashMixer.mix(target.hashCode());
            while (true) {
                int index = probe & this.hashMask;
                Object candidate = table[index];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(target)) {
                    return true;
                }
                probe = index + 1;
            }
        }
        return false;
    }

    @Override
    final int startOffset() {
        return 0;
    }

    @Override
    public final UnmodifiableListIterator<E> listIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        // The stored hash is returned as given and is never computed from the elements here.
        return this.hashCode;
    }

    @Override
    final int length() {
        return this.length;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    final int copyInto(Object[] dst, int offset) {
        // Copies the first length slots of elements and returns the offset just past them.
        System.arraycopy(this.elements, 0, dst, offset, this.length);
        return offset + this.length;
    }

    @Override
    final ImmutableListCore<E> createAsList() {
        return ImmutableListCore.asImmutableList(this.elements, this.length);
    }

    @Override
    final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
