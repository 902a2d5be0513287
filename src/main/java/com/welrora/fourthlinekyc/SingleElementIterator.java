/*
 * Iterates over exactly one value: hasNext is true until next has returned the element, and the
 * done flag then makes every further next throw.
 */
package com.welrora.fourthlinekyc;

import java.util.NoSuchElementException;

/**
 * Yields its one element once.
 */
final class SingleElementIterator<E> extends UnmodifiableIterator<E> {
    private final E element;
    private boolean done;

    SingleElementIterator(E element) {
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public E next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return element;
    }
}
