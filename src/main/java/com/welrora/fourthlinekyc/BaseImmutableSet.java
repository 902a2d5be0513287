/*
 * Abstract hooks an immutable set supplies: a non-removing iterator, its list view, and whether
 * its hash code is cached.
 */
package com.welrora.fourthlinekyc;

/**
 * Immutable set base whose iterator cannot remove; createAsList builds the list view.
 */
abstract class BaseImmutableSet<E> extends ImmutableCollectionBase<E> {
    public abstract UnmodifiableIterator<E> immutableIterator();

    abstract ImmutableListCore<E> createAsList();

    abstract boolean isHashCodeCached();
}
