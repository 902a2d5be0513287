/*
 * Root of the immutable set types: a read-only AbstractSet that subclasses can also bulk-copy into
 * an array.
 */
package com.welrora.fourthlinekyc;

import java.util.AbstractSet;

/**
 * Base of the immutable sets; copyIntoArray writes the elements from offset on and returns the
 * next free index, which lets a builder copy them in one step.
 */
abstract class ImmutableCollectionBase<E> extends AbstractSet<E> {
    abstract int copyIntoArray(Object[] dst, int offset);
}
