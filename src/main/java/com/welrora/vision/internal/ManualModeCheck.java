/*
 * Precondition of the manual selfie step. When the liveness config disallows manual mode, every
 * shutter press fails with a ScanError carrying MANUAL_MODE_NOT_ALLOWED, and ManualStepInteractor
 * then leaves that press unrecorded.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Lets manual capture proceed only when it was allowed at construction. start and stop do nothing.
 */
public final class ManualModeCheck implements ManagedCollector<Unit> {
    /**
     * Fixed at construction and read on every press, so changing the config later has no effect on
     * this instance.
     */
    private final boolean manualModeAllowed;

    public ManualModeCheck(boolean manualModeAllowed) {
        this.manualModeAllowed = manualModeAllowed;
    }

    /**
     * Implements the suspend process from Java. The continuation goes unused because the method
     * never suspends: it returns Unit at once or throws.
     */
    @Override
    public Object process(Unit unit, Continuation<? super Unit> continuation) {
        if (this.manualModeAllowed) {
            return Unit.INSTANCE;
        }
        // ScanError is checked because ScanException extends Throwable. sneakyThrow lets it escape
        // this method, which does not declare it.
        throw sneakyThrow(new ScanException.ScanError(ScannerErrorCode.MANUAL_MODE_NOT_ALLOWED, null, 2, null));
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. The RuntimeException return type only exists so callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
