/*
 * Holds a key and a value fixed at construction, each allowed to be null, and serves them through
 * the entry getters.
 */
package com.welrora.fourthlinekyc;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** A map entry with an immutable key and value; {@link #setValue} is unsupported. */
final class ImmutableMapEntry<K, V> extends BaseEntry<K, V> implements Serializable {
  /**
   * Package-private, so code in this package can read the key and value directly without the
   * getters.
   */
  @NullableDecl final K key;
  @NullableDecl final V value;

  ImmutableMapEntry(@NullableDecl K key, @NullableDecl V value) {
    this.key = key;
    this.value = value;
  }

  @Override
  @NullableDecl
  public final K getKey() {
    return key;
  }

  @Override
  @NullableDecl
  public final V getValue() {
    return value;
  }

  @Override
  public final V setValue(V value) {
    throw new UnsupportedOperationException();
  }
}
