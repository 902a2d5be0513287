/*
 * An array-backed variant of the set base whose bulk copy delegates to copyInto and whose list
 * view comes from createAsList.
 */
package com.welrora.fourthlinekyc;

/**
 * Array-backed immutable set base: elements()[startOffset(), startOffset() + length()) are the
 * members; asList() is created once and cached.
 */
abstract class ImmutableSetCore<E> extends ImmutableCollectionBase<E> {
    /**
     * transient, so it is skipped during serialization and rebuilt on the first asList call
     * afterwards.
     */
    private transient ImmutableListCore<E> asList;

    abstract Object[] elements();

    abstract int startOffset();

    abstract int length();

    public abstract UnmodifiableListIterator<E> listIterator();

    abstract int copyInto(Object[] dst, int offset);

    abstract ImmutableListCore<E> createAsList();

    abstract boolean isPartialView();

    @Override
    final int copyIntoArray(Object[] dst, int offset) {
        return copyInto(dst, offset);
    }

    ImmutableListCore<E> asList() {
        ImmutableListCore<E> list = asList;
        // The field is read once into a local. Two first calls running at the same time may each
        // create a list, and whichever writes last stays cached.
        return list == null ? (asList = createAsList()) : list;
    }
}
