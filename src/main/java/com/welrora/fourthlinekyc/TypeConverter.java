/*
 * Single-method interface that produces a T for a given reflective Type.
 */
package com.welrora.fourthlinekyc;

import java.lang.reflect.Type;

public interface TypeConverter<T> {
    T fromType(Type type);
}
