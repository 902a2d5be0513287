/*
 * A Kotlin function object written in Java: extending Lambda and implementing Function0 lets
 * Kotlin code hold it and call it as a () -> Unit.
 */
package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the auto-detect timeout callback. */
final class DefaultAutodetectTimeoutAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every view model as the timeout default.
     */
    public static final DefaultAutodetectTimeoutAction INSTANCE = new DefaultAutodetectTimeoutAction();

    DefaultAutodetectTimeoutAction() {
        // The 0 is the arity that Lambda reports, matching Function0's empty parameter list.
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnAutodetectTimeout replaces it.
     */
    @Override
    public Unit invoke() {
        // Function0<Unit> must still return a value, hence Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
