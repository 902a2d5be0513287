/*
 * Gives Java callers the ScanResult operations as static methods: building a success or failure,
 * reading the value with a fallback, and mapping either branch. Each method first rejects null
 * arguments through Kotlin's checks, then tests Failure before Success and throws
 * NoWhenBranchMatchedException for any other subtype. A Success passed through is rewrapped in a
 * new object holding the same value.
 */
package com.welrora.fourthlinekyc;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScanResults {
    /**
     * Returns its argument unchanged, so the call in getOrElse has no effect.
     */
    private static final <A> A identity(A value) {
        return value;
    }

    /**
     * Wraps the throwable as a Failure; a null throwable throws at once.
     */
    public static final ScanResult failure(Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, "$this$failure");
        return new ScanResult.Failure(error);
    }

    /**
     * Returns the success value, or the fallback computed from the failure's error.
     */
    public static final <B> B getOrElse(ScanResult<? extends B> scanResult, Function1<? super Throwable, ? extends B> fallback) {
        B result;
        Intrinsics.checkParameterIsNotNull(scanResult, "$this$getOrElse");
        Intrinsics.checkParameterIsNotNull(fallback, "default");
        // Example: Failure(e) returns fallback(e); Success(5) returns 5 and the fallback is never
        // called.
        if (scanResult instanceof ScanResult.Failure) {
            result = fallback.invoke(((ScanResult.Failure) scanResult).getError());
        } else {
            if (!(scanResult instanceof ScanResult.Success)) {
                // A subtype other than Failure or Success is rejected rather than passed through.
                throw new NoWhenBranchMatchedException();
            }
            // Unchecked cast: the value is taken as B without a runtime check, so a wrong type
            // shows up only where the caller uses it.
            B value = (B) ((ScanResult.Success) scanResult).getValue();
            identity(value);
            result = value;
        }
        return result;
    }

    /**
     * Turns a Failure into a Success through f, and rewraps a Success unchanged, so the result is
     * always a Success or an exception.
     */
    public static final <B> ScanResult<B> handleError(ScanResult<? extends B> scanResult, Function1<? super Throwable, ? extends B> f) {
        Intrinsics.checkParameterIsNotNull(scanResult, "$this$handleError");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (scanResult instanceof ScanResult.Failure) {
            // Whatever f returns, null included, is wrapped, and an exception from f propagates to
            // the caller.
            return new ScanResult.Success(f.invoke(((ScanResult.Failure) scanResult).getError()));
        }
        if (scanResult instanceof ScanResult.Success) {
            // A new Success with the same value, so equals holds because Success is a data class,
            // but the instance differs from the argument.
            return new ScanResult.Success(((ScanResult.Success) scanResult).getValue());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Unlike handleError, f chooses the result, so a Failure may stay a Failure.
     */
    public static final <B> ScanResult<B> handleErrorWith(ScanResult<? extends B> scanResult, Function1<? super Throwable, ? extends ScanResult<? extends B>> f) {
        Intrinsics.checkParameterIsNotNull(scanResult, "$this$handleErrorWith");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (scanResult instanceof ScanResult.Failure) {
            // f's result is returned as it is; a Success is rewrapped below as in handleError.
            return (ScanResult) f.invoke(((ScanResult.Failure) scanResult).getError());
        }
        if (scanResult instanceof ScanResult.Success) {
            return new ScanResult.Success(((ScanResult.Success) scanResult).getValue());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Maps only the success value; a Failure keeps its original error and f is not called.
     */
    public static final <A, B> ScanResult<B> handleSuccess(ScanResult<? extends A> scanResult, Function1<? super A, ? extends B> f) {
        Intrinsics.checkParameterIsNotNull(scanResult, "$this$handleSuccess");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (scanResult instanceof ScanResult.Failure) {
            // The same throwable moves into a new Failure typed for B.
            return new ScanResult.Failure(((ScanResult.Failure) scanResult).getError());
        }
        if (scanResult instanceof ScanResult.Success) {
            // Example: Success(2) with f = { it * 10 } gives Success(20); an exception thrown by f
            // propagates.
            return new ScanResult.Success(f.invoke((A) ((ScanResult.Success) scanResult).getValue()));
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * No null check: a null value makes a Success holding null.
     */
    public static final <A> ScanResult<A> success(A value) {
        return new ScanResult.Success<>(value);
    }
}
