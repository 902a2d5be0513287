package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the back callback. */
final class DefaultBackAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every view model as the back default.
     */
    public static final DefaultBackAction INSTANCE = new DefaultBackAction();

    DefaultBackAction() {
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnBack replaces it.
     */
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
