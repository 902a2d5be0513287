package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the skip callback. */
final class DefaultSkipAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every view model as the skip default.
     */
    public static final DefaultSkipAction INSTANCE = new DefaultSkipAction();

    DefaultSkipAction() {
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnSkip replaces it.
     */
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
