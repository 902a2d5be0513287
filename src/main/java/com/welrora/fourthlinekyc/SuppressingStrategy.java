package com.welrora.fourthlinekyc;

import kotlin.internal.PlatformImplementations;

final class SuppressingStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable exception) {
        // Adding a throwable to itself throws IllegalArgumentException, and a null exception throws
        // NullPointerException.
        throwable.addSuppressed(exception);
    }
}
