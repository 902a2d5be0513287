package com.welrora.fourthlinekyc.scanner.document;

import com.welrora.fourthlinekyc.ht2;
import com.welrora.fourthlinekyc.lo2;
import com.welrora.fourthlinekyc.zr2;

/* No-op default for the close callback. */
final class DefaultCloseAction extends ht2 implements zr2<lo2> {
    /**
     * Holds no state, so this one shared instance serves as the default for every view model.
     */
    public static final DefaultCloseAction INSTANCE = new DefaultCloseAction();

    DefaultCloseAction() {
        super(0);
    }

    /**
     * Calls the empty invoke, then returns lo2.a. It stays in place until setOnClose replaces it.
     */
    @Override
    public lo2 a() {
        invoke();
        return lo2.a;
    }

    public final void invoke() {
    }
}
