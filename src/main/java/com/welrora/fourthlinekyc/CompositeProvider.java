/*
 * Builds the list of context providers from ProviderOptions: a PrimaryProvider and a
 * SecondaryProvider are each added only when their option is enabled, so the list holds zero, one
 * or two entries, primary first when both are present.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CompositeProvider implements ContextProvider {
    final List<ContextProvider> providers = new ArrayList();

    public CompositeProvider(Context context, ProviderOptions options) {
        if (options.isPrimaryEnabled()) {
            this.providers.add(new PrimaryProvider(context, options));
        }
        if (options.isSecondaryEnabled()) {
            this.providers.add(new SecondaryProvider(context));
        }
    }
}
