/*
 * Watches successive lists of detection results and fails the scan with CONTENT_DISAPPEARED once a
 * non-empty list has been followed by an empty one. The two flags persist across calls, and
 * contentGone is never reset, so every call after the first failure throws again.
 */
package com.welrora.vision.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import java.util.List;

public final class ContentGoneDetector implements Processor<List<? extends DetectionResult>> {
    /**
     * Set just before the error is thrown; it makes the failure sticky for later calls.
     */
    private boolean contentGone;
    /**
     * Becomes true on the first non-empty list; before that, empty lists pass.
     */
    private boolean hadContent;

    private final void throwContentDisappeared() {
        try {
            contentGone = true;
            throw new ScanException.ScanError(ScannerErrorCode.CONTENT_DISAPPEARED, null, 2, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object process(List<? extends DetectionResult> list, Continuation<? super Unit> continuation) {
        if (contentGone) {
            throwContentDisappeared();
        } else {
            // For example, the lists [a], [a], [] pass, pass and then throw; the lists [], [] both
            // pass.
            if (hadContent && list.isEmpty()) {
                throwContentDisappeared();
            } else if (!list.isEmpty()) {
                hadContent = true;
            }
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
