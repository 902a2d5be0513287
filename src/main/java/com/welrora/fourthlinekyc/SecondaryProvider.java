/*
 * Stores the given context in a package-visible final field and adds no methods of its own.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;

/**
 * Second provider of a CompositeProvider; keeps its context.
 */
final class SecondaryProvider implements ContextProvider {
    final Context context;

    SecondaryProvider(Context context) {
        this.context = context;
    }
}
