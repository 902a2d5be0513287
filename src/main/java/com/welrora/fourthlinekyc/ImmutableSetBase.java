/*
 * Adds to the set base an iterator that cannot remove, a flag for hash-code caching and a list
 * view.
 */
package com.welrora.fourthlinekyc;

/**
 * Immutable set base whose iterator cannot remove.
 */
abstract class ImmutableSetBase<E> extends ImmutableCollectionBase<E> {
    public abstract UnmodifiableIterator<E> nonRemovableIterator();

    abstract boolean isHashCodeCached();

    abstract ImmutableListCore<E> asList();
}
