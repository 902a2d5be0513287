package com.welrora.fourthlinekyc.scanner.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* No-op default for the retake callback. */
final class DefaultRetakeAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every view model as the retake default.
     */
    public static final DefaultRetakeAction INSTANCE = new DefaultRetakeAction();

    DefaultRetakeAction() {
        super(0);
    }

    /**
     * Does nothing and returns Unit. It stays in place until setOnRetake replaces it.
     */
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
