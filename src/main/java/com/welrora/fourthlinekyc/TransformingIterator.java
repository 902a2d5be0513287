/*
 * Wraps an iterator of raw types: hasNext and remove pass straight to backingIterator, and next
 * converts each element through the subclass's extractValue.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;

/**
 * Iterator that maps each element of the backing iterator through extractValue; remove() removes
 * from the backing iterator.
 */
abstract class TransformingIterator implements Iterator {
    final Iterator backingIterator;

    TransformingIterator(Iterator backingIterator) {
        this.backingIterator = backingIterator;
    }

    abstract Object extractValue(Object from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        // An exhausted backing iterator throws before extractValue runs.
        return extractValue(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
