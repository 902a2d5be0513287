/*
 * Keeps the context and options handed to CompositeProvider's first provider, for code in this
 * package to read.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;

/**
 * First provider of a CompositeProvider; keeps its context and options.
 */
final class PrimaryProvider implements ContextProvider {
    final Context context;
    final ProviderOptions options;

    PrimaryProvider(Context context, ProviderOptions options) {
        this.context = context;
        this.options = options;
    }
}
