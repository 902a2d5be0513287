package com.welrora.fourthlinekyc;

import java.util.ListIterator;

/**
 * A list iterator that does not support {@code add()} or {@code set()}.
 *
 */
public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E>
        implements ListIterator<E> {
    /**
     * Constructor for use by subclasses.
     */
    protected UnmodifiableListIterator() {
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final void add(E e) {
        // These are final so no subclass can bring back mutation; subclasses implement only the
        // navigation methods.
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
