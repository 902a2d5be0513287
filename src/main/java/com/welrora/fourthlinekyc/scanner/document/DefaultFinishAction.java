package com.welrora.fourthlinekyc.scanner.document;

import com.welrora.fourthlinekyc.ht2;
import com.welrora.fourthlinekyc.lo2;
import com.welrora.fourthlinekyc.zr2;

/* No-op default for the dismiss callback. */
final class DefaultFinishAction extends ht2 implements zr2<lo2> {
    /**
     * Holds no state, so one shared instance serves every view model as the dismiss default.
     */
    public static final DefaultFinishAction INSTANCE = new DefaultFinishAction();

    DefaultFinishAction() {
        super(0);
    }

    /**
     * Calls the empty invoke, then returns lo2.a. It stays in place until setOnDismiss replaces
     * it.
     */
    @Override
    public lo2 a() {
        invoke();
        return lo2.a;
    }

    public final void invoke() {
    }
}
