/*
 * Each step asks the subclass for the value at currentIndex and advances. next() fails fast when
 * the map's modCount differs from the value recorded at construction or at the last remove. remove
 * deletes by key through the map, then steps back to lastIndex.
 */
package com.welrora.fourthlinekyc;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a CompactArrayMap's entries by index; get(index) picks what each step returns.
 */
abstract class CompactArrayMapIterator implements Iterator {
    private final CompactArrayMap owner;
    private int currentIndex;
    private int lastIndex = -1;
    private int expectedModCount;

    /**
     * The second argument is ignored.
     */
    CompactArrayMapIterator(CompactArrayMap map, Object unused) {
        this.owner = map;
        this.expectedModCount = map.modCount;
    }

    abstract Object get(int index);

    @Override
    public boolean hasNext() {
        return currentIndex < owner.entryCount;
    }

    @Override
    public Object next() {
        if (owner.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = currentIndex;
        return get(currentIndex++);
    }

    /**
     * The last entry moves into the removed slot, so that slot is visited again.
     */
    @Override
    public void remove() {
        IteratorRemovalChecks.checkRemove(lastIndex >= 0, "no calls to next() since the last call to remove()");
        owner.remove(owner.keys[lastIndex]);
        // Example: over A, B, C, next() returns A; then remove moves C to index 0 and rewinds, so
        // the next two calls return C and then B.
        currentIndex = lastIndex;
        lastIndex = -1;
        expectedModCount = owner.modCount;
    }
}
