/*
 * Growable array builder for immutable lists. contents holds the elements in slots 0 to size - 1,
 * and a set copyOnWrite means the array must be cloned before the next write. ensureCapacity
 * handles both growth and that clone, and add and addAll call it before they write.
 */
package com.welrora.fourthlinekyc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

class ImmutableListBuilder<E> extends CollectionBuilder<E> {
    Object[] contents;
    boolean copyOnWrite;
    int size;

    ImmutableListBuilder(int expectedSize) {
        this.contents = new Object[4];
        this.size = 0;
        this.copyOnWrite = false;
    }

    private final void ensureCapacity(int minCapacity) {
        Object[] current = this.contents;
        int length = current.length;
        if (length < minCapacity) {
            // Growth is about 1.5x plus one, so a full array of 4 grows to 4 + 2 + 1 = 7. If that
            // is still too small, capacity jumps to a power of two at or above minCapacity;
            // minCapacity 20 gives highestOneBit(19) = 16, doubled to 32.
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            // A negative capacity means the int overflowed, so the capacity is capped at
            // Integer.MAX_VALUE.
            this.contents = Arrays.copyOf(current, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
            this.copyOnWrite = false;
        } else if (this.copyOnWrite) {
            this.contents = current.clone();
            this.copyOnWrite = false;
        }
    }

    public final ImmutableListBuilder<E> add(E element) {
        // A null element throws NullPointerException before the array or size changes.
        Objects.requireNonNull(element);
        ensureCapacity(this.size + 1);
        Object[] array = this.contents;
        int index = this.size;
        this.size = index + 1;
        array[index] = element;
        return this;
    }

    public final CollectionBuilder<E> addAll(Iterable<? extends E> iterable) {
        if (iterable instanceof Collection) {
            // Room for the whole collection is reserved up front, so adding its elements does not
            // regrow the array.
            ensureCapacity(this.size + ((Collection) iterable).size());
            if (iterable instanceof ImmutableCollectionBase) {
                // copyIntoArray returns the next free index, which becomes the new size.
                this.size = ((ImmutableCollectionBase) iterable).copyIntoArray(this.contents, this.size);
                return this;
            }
        }
        for (E element : iterable) {
            addElement(element);
        }
        return this;
    }
}
