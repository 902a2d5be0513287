/*
 * A Kotlin function object written in Java: extending Lambda and implementing Function0 lets
 * Kotlin code hold it and call it as a () -> Unit.
 */
package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the confirm callback. */
final class DefaultConfirmAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance is enough for every view model.
     */
    public static final DefaultConfirmAction INSTANCE = new DefaultConfirmAction();

    DefaultConfirmAction() {
        // The 0 is the arity that Lambda reports, matching Function0's empty parameter list.
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnConfirm replaces it.
     */
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
