package com.welrora.fourthlinekyc;

import java.util.Iterator;
import java.util.Objects;

final class SingletonImmutableSet<E> extends ImmutableSetBase<E> {
    private transient int cachedHash;
    final transient E element;

    SingletonImmutableSet(E e) {
        Objects.requireNonNull(e);
        this.element = e;
    }

    /**
     * This constructor skips the null check and presets the cached hash.
     */
    SingletonImmutableSet(E e, int i) {
        this.element = e;
        this.cachedHash = i;
    }

    @Override
    public final UnmodifiableIterator<E> nonRemovableIterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    /**
     * 0 means not yet computed, so an element whose hash is 0 is rehashed on every call.
     */
    @Override
    public final int hashCode() {
        int i = this.cachedHash;
        if (i != 0) {
            return i;
        }
        int hashCode = this.element.hashCode();
        this.cachedHash = hashCode;
        return hashCode;
    }

    @Override
    public final Iterator iterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    final boolean isHashCodeCached() {
        return this.cachedHash != 0;
    }

    @Override
    final ImmutableListCore<E> asList() {
        return ImmutableListCore.of(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        int length = String.valueOf(obj).length();
        // The extra 2 chars of capacity are for the brackets.
        StringBuilder sb = new StringBuilder(length + 2);
        sb.append('[');
        sb.append(obj);
        sb.append(']');
        return sb.toString();
    }

    @Override
    final int copyIntoArray(Object[] objArr, int i) {
        objArr[i] = this.element;
        return i + 1;
    }
}
