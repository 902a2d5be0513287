/*
 * Subclasses supply getKey and getValue; equality and hashing then agree with any other Map.Entry.
 */
package com.welrora.fourthlinekyc;

import java.util.Map;
import java.util.Objects;

/**
 * Map.Entry base with the equals, hashCode and toString that Map.Entry specifies.
 */
abstract class BaseEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        // A null key or value counts as hash 0, and XOR makes an entry whose key and value hash
        // alike come out as 0.
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
