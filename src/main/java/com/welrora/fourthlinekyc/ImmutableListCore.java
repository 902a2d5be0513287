/*
 * Wraps an array as a fixed-size, read-only list. get and the list iterator check indices against
 * size, and the iterator reads every element through get, so both share one bounds rule. Slots at
 * or past size are never read. Mutators come from AbstractList, which by default throw
 * UnsupportedOperationException.
 */
package com.welrora.fourthlinekyc;

import java.util.AbstractList;
import java.util.NoSuchElementException;

/**
 * Read-only list over the first size slots of an array, which is used as given, not copied.
 */
final class ImmutableListCore<E> extends AbstractList<E> {
    private final Object[] array;
    private final int size;

    private ImmutableListCore(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    /**
     * Writes to the array's first size slots after this call show through the list. If size
     * exceeds array.length, get passes its own check and then fails on the array access.
     */
    static <E> ImmutableListCore<E> asImmutableList(Object[] array, int size) {
        return new ImmutableListCore<>(array, size);
    }

    static <E> ImmutableListCore<E> of(E element) {
        return new ImmutableListCore<>(new Object[]{element}, 1);
    }

    @Override
    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        // An unchecked cast, so a wrong element type only shows up where the caller uses the
        // value.
        return (E) array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public UnmodifiableListIterator<E> listIterator(final int start) {
        // start may equal size. That gives an iterator after the last element, and for an empty
        // list only 0 is allowed.
        if (start < 0 || start > size) {
            throw new IndexOutOfBoundsException("index " + start + ", size " + size);
        }
        return new UnmodifiableListIterator<E>() {
            private int position = start;

            @Override
            public boolean hasNext() {
                return position < size;
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Post-increment: at position 2, next returns element 2 and leaves position at 3.
                return get(position++);
            }

            @Override
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override
            public E previous() {
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                // Pre-decrement: at position 3, previous returns element 2 and leaves position at
                // 2, so alternating next and previous returns the same element.
                return get(--position);
            }

            @Override
            public int nextIndex() {
                return position;
            }

            @Override
            public int previousIndex() {
                return position - 1;
            }
        };
    }
}
