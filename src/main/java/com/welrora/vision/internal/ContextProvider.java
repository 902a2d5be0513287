package com.welrora.vision.internal;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the source again on each call instead of caching a context.
 */
public final class ContextProvider implements Provider<Context> {
    private final AppModule appModule;

    /**
     * appModule is stored as given; if it is null, the failure appears only when get() is
     * called.
     */
    public ContextProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    public static ContextProvider create(AppModule appModule) {
        return new ContextProvider(appModule);
    }

    public static Context provideContext(AppModule appModule) {
        Context context = appModule.provideContext();
        Preconditions.checkNotNull(context);
        return context;
    }

    @Override
    public Context get() {
        return provideContext(this.appModule);
    }
}
