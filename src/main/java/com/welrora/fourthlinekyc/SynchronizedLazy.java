/*
 * Computes a value once, on first request, under a lock, implementing Kotlin's Lazy. The value
 * field starts at the UNINITIALIZED_VALUE sentinel; getValue reads it without locking and enters
 * the synchronized block only while it still sees the sentinel, re-checking inside so the
 * initializer runs at most once even when threads race. After a successful run the initializer
 * reference is dropped.
 */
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
     * Volatile so the unlocked read in getValue sees a value that another thread has stored inside
     * the lock.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(Function0<? extends T> initializer, Object lock) {
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // With no lock given, the instance itself serves as the monitor.
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask marks lock as omitted, so it falls back to null.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        Object result = this.value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (result != uninitialized) {
            return (T) result;
        }
        synchronized (this.lock) {
            result = this.value;
            if (result == uninitialized) {
                Function0<? extends T> callback = this.initializer;
                Intrinsics.checkNotNull(callback);
                // If invoke throws, value stays at the sentinel and the initializer is kept, so a
                // later call tries again.
                result = callback.invoke();
                this.value = result;
                this.initializer = null;
            }
        }
        return (T) result;
    }

    public String toString() {
        // Reads the value only once it exists, so printing never triggers the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
