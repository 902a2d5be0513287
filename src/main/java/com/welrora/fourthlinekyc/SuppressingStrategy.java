package com.welrora.fourthlinekyc;

import kotlin.internal.PlatformImplementations;

final class SuppressingStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        // Adding a throwable to itself throws IllegalArgumentException, and a null th2 throws
        // NullPointerException.
        th.addSuppressed(th2);
    }
}
