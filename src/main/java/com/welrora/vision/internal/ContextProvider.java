package com.welrora.vision.internal;

import android.content.Context;

import com.welrora.fourthlinekyc.qn2;
import com.welrora.fourthlinekyc.rn2;

/**
 * get() asks the source again on each call instead of caching a context.
 */
public final class ContextProvider implements rn2 {
    private final ContextSource appModule;

    /**
     * contextSource is stored as given; if it is null, the failure appears only when get() is
     * called.
     */
    public ContextProvider(ContextSource contextSource) {
        this.appModule = contextSource;
    }

    public static ContextProvider create(ContextSource contextSource) {
        return new ContextProvider(contextSource);
    }

    public static Context provideContext(ContextSource contextSource) {
        Context context = contextSource.provideContext();
        qn2.c(context);
        return context;
    }

    @Override
    public Context get() {
        return provideContext(this.appModule);
    }
}
