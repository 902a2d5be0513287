/*
 * A one-element immutable set whose members all work on the single element field. contains
 * compares through the element's equals, both iterators and the list view yield only that element,
 * and copyIntoArray writes one slot. The element's hash code is computed lazily and cached in
 * hashCodeCache, or it is taken from the second constructor when a caller already has it.
 */
package com.welrora.fourthlinekyc;

import java.util.Iterator;
import java.util.Objects;

/**
 * An immutable set holding exactly one element.
 */
final class SingleElementImmutableSet<E> extends BaseImmutableSet<E> {
  final transient E element;
  // This is not marked volatile but, for any given instance, there's one value that it can
  // acquire (0) and one value that it can only acquire after safe publication (which is the
  // same as the hash code of 'element').  Worst case, if a thread sees the 0, it will just
  // compute the same value, there's no possibility of a 'false non-zero'.
  private transient int hashCodeCache;

  SingleElementImmutableSet(E element) {
    // Null is rejected because contains, hashCode and toString all call methods on element.
    this.element = Objects.requireNonNull(element);
  }

  // Takes an already computed hash code of the element.
  SingleElementImmutableSet(E element, int hashCode) {
    // The caller must pass a non-null element and its real hash code; passing 0 just defers
    // computing the hash.
    this.element = element;
    this.hashCodeCache = hashCode;
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final boolean contains(Object target) {
    // A null target yields false under the equals contract.
    return element.equals(target);
  }

  @Override
  public final UnmodifiableIterator<E> immutableIterator() {
    return new SingleElementIterator<>(element);
  }

  @Override
  public final Iterator<E> iterator() {
    // Each call builds a fresh iterator, so two iterations never share a position.
    return new SingleElementIterator<>(element);
  }

  @Override
  final ImmutableListCore<E> createAsList() {
    return ImmutableListCore.of(element);
  }

  // Writes the element at offset and returns the next free index.
  @Override
  final int copyIntoArray(Object[] dst, int offset) {
    // For offset 3 this sets dst[3] and returns 4, so dst must have room at offset.
    dst[offset] = element;
    return offset + 1;
  }

  // Computes the element's hash code once and caches it.
  @Override
  public final int hashCode() {
    int code = hashCodeCache;
    // An element whose hash is 0 is rehashed on every call, and isHashCodeCached then stays false.
    return (code != 0) ? code : (hashCodeCache = element.hashCode());
  }

  @Override
  final boolean isHashCodeCached() {
    // Stays false until hashCode has run or a non-zero hash came through the second constructor.
    return hashCodeCache != 0;
  }

  @Override
  public final String toString() {
    String elementToString = element.toString();
    // Capacity is the text length plus the two brackets; for example, "ab" gives 4 for "[ab]".
    return new StringBuilder(String.valueOf(elementToString).length() + 2)
        .append('[')
        .append(elementToString)
        .append(']')
        .toString();
  }
}
