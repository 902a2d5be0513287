package com.welrora.fourthlinekyc;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    /**
     * Volatile, so the lock-free fast path sees a fully published value.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(Function0<? extends T> initializer, Object obj) {
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // Locks on itself when no lock object is given.
        this.lock = obj == null ? this : obj;
    }

    public SynchronizedLazy(Function0 callback, Object obj, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask marks obj as omitted, so it falls back to null.
        this(callback, (i & 2) != 0 ? null : obj);
    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        Object obj = (T) this.value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        // Checked again under the lock, so concurrent callers run the initializer only once. If it
        // throws, the value stays unset and the next call retries.
        if (obj != uninitialized) {
            return (T) obj;
        }
        synchronized (this.lock) {
            obj = (T) this.value;
            if (obj == uninitialized) {
                Function0<? extends T> callback = this.initializer;
                Intrinsics.checkNotNull(callback);
                obj = (T) callback.invoke();
                this.value = obj;
                // Dropping the initializer releases whatever it captured.
                this.initializer = null;
            }
        }
        return (T) obj;
    }

    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
