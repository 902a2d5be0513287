package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the start callback. */
final class DefaultStartAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every view model as the start default.
     */
    public static final DefaultStartAction INSTANCE = new DefaultStartAction();

    DefaultStartAction() {
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnStart replaces it.
     */
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
