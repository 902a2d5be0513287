/*
 * Immutable set holding exactly one element. Its hash code is computed lazily from the element and
 * cached in cachedHash, where 0 means not yet known. The second constructor takes a precomputed
 * hash and does not check the element for null.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;
import java.util.Objects;

final class SingletonImmutableSet<E> extends ImmutableSetBase<E> {
    private transient int cachedHash;
    final transient E element;

    SingletonImmutableSet(E element) {
        Objects.requireNonNull(element);
        this.element = element;
    }

    SingletonImmutableSet(E element, int hashCode) {
        this.element = element;
        this.cachedHash = hashCode;
    }

    @Override
    public final UnmodifiableIterator<E> nonRemovableIterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is decided by the element's equals, so by the equals contract contains(null)
        // is false.
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        int cached = this.cachedHash;
        // An element whose hash is 0 is rehashed on every call, since 0 also means nothing is
        // cached; for the same reason isHashCodeCached reports false.
        if (cached != 0) {
            return cached;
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
        // For example, an element whose toString is a prints as [a].
        String elementString = this.element.toString();
        int length = String.valueOf(elementString).length();
        StringBuilder sb = new StringBuilder(length + 2);
        sb.append('[');
        sb.append(elementString);
        sb.append(']');
        return sb.toString();
    }

    @Override
    final int copyIntoArray(Object[] dst, int offset) {
        // Writes one slot and returns offset + 1, the caller's next free position.
        dst[offset] = this.element;
        return offset + 1;
    }
}
