package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the close callback. */
final class DefaultCloseAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so this one shared instance serves as the default for every view model.
     */
    public static final DefaultCloseAction INSTANCE = new DefaultCloseAction();

    DefaultCloseAction() {
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnClose replaces it.
     */
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
