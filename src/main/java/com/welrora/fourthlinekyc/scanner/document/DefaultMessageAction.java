package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Default message callback that only checks its argument. */
final class DefaultMessageAction extends Lambda<Unit> implements Function1<String, Unit> {
    /**
     * Holds no state, so one shared instance serves every view model.
     */
    public static final DefaultMessageAction INSTANCE = new DefaultMessageAction();

    DefaultMessageAction() {
        super(1);
    }

    /**
     * Checks the message, then returns Unit. Nothing is shown or stored, and
     * it stays in place until setOnMessage replaces it.
     */
    @Override
    public Unit invoke(String message) {
        Intrinsics.checkNotNullParameter(message, "it");
        return Unit.INSTANCE;
    }
}
