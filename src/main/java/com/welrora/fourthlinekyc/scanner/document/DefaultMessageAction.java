package com.welrora.fourthlinekyc.scanner.document;

import com.welrora.fourthlinekyc.gt2;
import com.welrora.fourthlinekyc.ht2;
import com.welrora.fourthlinekyc.ks2;
import com.welrora.fourthlinekyc.lo2;

/* Default message callback that only checks its argument. */
final class DefaultMessageAction extends ht2 implements ks2<String, lo2> {
    /**
     * Holds no state, so one shared instance serves every view model.
     */
    public static final DefaultMessageAction INSTANCE = new DefaultMessageAction();

    DefaultMessageAction() {
        super(1);
    }

    /**
     * Passes the message to invoke unchanged, then returns lo2.a. Nothing is shown or stored, and
     * it stays in place until setOnMessage replaces it.
     */
    @Override
    public lo2 p(String message) {
        invoke(message);
        return lo2.a;
    }

    public final void invoke(String message) {
        gt2.f(message, "it");
    }
}
