package com.welrora.fourthlinekyc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

class ImmutableListBuilder<E> extends CollectionBuilder<E> {
    Object[] contents;
    boolean copyOnWrite;
    int size;

    /**
     * The argument is ignored, and capacity always starts at 4.
     */
    ImmutableListBuilder(int i) {
        Object[] objArr = new Object[4];
        this.contents = objArr;
        this.size = 0;
        this.copyOnWrite = false;
    }

    /**
     * Grows to about 1.5 times plus 1. If that is still short, it grows to twice the highest power
     * of two below the need: length 4 with need 20 gives 7, then 32. A negative size after
     * overflow becomes Integer.MAX_VALUE. A shared array is cloned before it is written.
     */
    private final void ensureCapacity(int i) {
        Object[] objArr = this.contents;
        int length = objArr.length;
        if (length < i) {
            int i2 = length + (length >> 1) + 1;
            if (i2 < i) {
                int highestOneBit = Integer.highestOneBit(i - 1);
                i2 = highestOneBit + highestOneBit;
            }
            this.contents = Arrays.copyOf(objArr, i2 < 0 ? Integer.MAX_VALUE : i2);
            this.copyOnWrite = false;
        } else if (this.copyOnWrite) {
            this.contents = (Object[]) objArr.clone();
            this.copyOnWrite = false;
        }
    }

    public final ImmutableListBuilder<E> add(E e) {
        // Null elements are rejected.
        Objects.requireNonNull(e);
        ensureCapacity(this.size + 1);
        Object[] objArr = this.contents;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = e;
        return this;
    }

    public final CollectionBuilder<E> addAll(Iterable<? extends E> iterable) {
        if (iterable instanceof Collection) {
            // Collections presize once. Immutable collections copy straight in and return the next
            // free index as the new size.
            ensureCapacity(this.size + ((Collection) iterable).size());
            if (iterable instanceof ImmutableCollectionBase) {
                this.size = ((ImmutableCollectionBase) iterable).copyIntoArray(this.contents, this.size);
                return this;
            }
        }
        for (E e : iterable) {
            addElement(e);
        }
        return this;
    }
}
