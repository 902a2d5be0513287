package com.welrora.fourthlinekyc;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultKt2 {
    /**
     * Returns its argument unchanged, so the call in getOrElse has no effect.
     */
    private static final <A> A identity(A obj) {
        return obj;
    }

    /**
     * Wraps the throwable as a Failure; a null throwable throws at once.
     */
    public static final ScanResult failure(Throwable th) {
        Intrinsics.checkParameterIsNotNull(th, "$this$failure");
        return new ScanResult.Failure(th);
    }

    /**
     * Returns the success value, or the fallback computed from the failure's error.
     */
    public static final <B> B getOrElse(ScanResult<? extends B> getOrElse, Function1<? super Throwable, ? extends B> function1) {
        B result;
        Intrinsics.checkParameterIsNotNull(getOrElse, "$this$getOrElse");
        Intrinsics.checkParameterIsNotNull(function1, "default");
        if (getOrElse instanceof ScanResult.Failure) {
            result = function1.invoke(((ScanResult.Failure) getOrElse).getError());
        } else {
            if (!(getOrElse instanceof ScanResult.Success)) {
                // A subtype other than Failure or Success is rejected rather than passed through.
                throw new NoWhenBranchMatchedException();
            }
            B value = (B) ((ScanResult.Success) getOrElse).getValue();
            identity(value);
            result = value;
        }
        return result;
    }

    /**
     * Turns a Failure into a Success through f, and rewraps a Success unchanged, so the result is
     * always a Success or an exception.
     */
    public static final <B> ScanResult<B> handleError(ScanResult<? extends B> handleError, Function1<? super Throwable, ? extends B> f) {
        Intrinsics.checkParameterIsNotNull(handleError, "$this$handleError");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (handleError instanceof ScanResult.Failure) {
            return new ScanResult.Success(f.invoke(((ScanResult.Failure) handleError).getError()));
        }
        if (handleError instanceof ScanResult.Success) {
            return new ScanResult.Success(((ScanResult.Success) handleError).getValue());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Unlike handleError, f chooses the result, so a Failure may stay a Failure.
     */
    public static final <B> ScanResult<B> handleErrorWith(ScanResult<? extends B> handleErrorWith, Function1<? super Throwable, ? extends ScanResult<? extends B>> f) {
        Intrinsics.checkParameterIsNotNull(handleErrorWith, "$this$handleErrorWith");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (handleErrorWith instanceof ScanResult.Failure) {
            return (ScanResult) f.invoke(((ScanResult.Failure) handleErrorWith).getError());
        }
        if (handleErrorWith instanceof ScanResult.Success) {
            return new ScanResult.Success(((ScanResult.Success) handleErrorWith).getValue());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Maps only the success value; a Failure keeps its original error and f is not called.
     */
    public static final <A, B> ScanResult<B> handleSuccess(ScanResult<? extends A> handleSuccess, Function1<? super A, ? extends B> f) {
        Intrinsics.checkParameterIsNotNull(handleSuccess, "$this$handleSuccess");
        Intrinsics.checkParameterIsNotNull(f, "f");
        if (handleSuccess instanceof ScanResult.Failure) {
            return new ScanResult.Failure(((ScanResult.Failure) handleSuccess).getError());
        }
        if (handleSuccess instanceof ScanResult.Success) {
            return new ScanResult.Success(f.invoke((A) ((ScanResult.Success) handleSuccess).getValue()));
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final <A> ScanResult<A> success(A success) {
        return new ScanResult.Success<>(success);
    }
}
