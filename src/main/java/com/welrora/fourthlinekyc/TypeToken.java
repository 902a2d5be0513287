/*
 * Captures a Java generic type at runtime, together with its raw class and a hash computed once.
 * Subclasses built through the protected constructor read the type argument of their own
 * superclass, while the static factories wrap a given Class or Type. Equality compares the stored
 * types with Gson's type helpers.
 */
package com.welrora.fourthlinekyc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    final int cachedHash;
    final Class<? super T> rawType;
    final Type type;

    protected TypeToken() {
        Type resolveSuperclassTypeArgument = resolveSuperclassTypeArgument(getClass());
        this.type = resolveSuperclassTypeArgument;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(resolveSuperclassTypeArgument);
        this.cachedHash = resolveSuperclassTypeArgument.hashCode();
    }

    TypeToken(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        // Canonicalizing first means tokens built from equal types compare equal and share a hash.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    public static <T> TypeToken<T> fromClass(Class<T> cls) {
        return new TypeToken<>(cls);
    }

    public static TypeToken<?> fromType(Type type) {
        return new TypeToken<>(type);
    }

    static Type resolveSuperclassTypeArgument(Class<?> cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        // A subclass that passes no type argument has a plain Class as superclass, so nothing can
        // be read and construction throws; new TypeToken<List<String>>() {} instead yields
        // List<String>, the first type argument.
        if (!(genericSuperclass instanceof Class)) {
            return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        }
        throw new RuntimeException("Missing type parameter.");
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    public final int hashCode() {
        // Returns the hash stored at construction instead of recomputing it from the type.
        return this.cachedHash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
