/*
 * Base for iterators that do not support removal. remove is final and always throws
 * UnsupportedOperationException, so subclasses supply only hasNext and next.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    protected ReadOnlyIterator() {
    }

    @Override // java.util.Iterator
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
