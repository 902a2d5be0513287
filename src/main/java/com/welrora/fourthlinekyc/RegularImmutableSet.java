package com.welrora.fourthlinekyc;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class RegularImmutableSet<E> extends ImmutableSetCore<E> {
    /**
     * The empty set has a null hash table, so contains is always false.
     */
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
        // Only the first length entries of elements are live.
        return this.elements;
    }

    @Override
    public final boolean contains(@NullableDecl Object obj) {
        Object[] objArr = this.hashTable;
        if (obj != null && objArr != null) {
            int b = HashMixer.mix(obj.hashCode());
            while (true) {
                int i = b & this.hashMask;
                Object obj2 = objArr[i];
                if (obj2 == null) {
                    return false;
                }
                if (obj2.equals(obj)) {
                    return true;
                }
                b = i + 1;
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
        // Precomputed at construction and never recalculated.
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
    final int copyInto(Object[] objArr, int i) {
        System.arraycopy(this.elements, 0, objArr, i, this.length);
        return i + this.length;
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
