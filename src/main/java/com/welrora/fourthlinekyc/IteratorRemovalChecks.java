/*
 * Static-only helper: checkRemove returns quietly when canRemove is true and throws otherwise, so
 * the removal that follows the check never runs.
 */
package com.welrora.fourthlinekyc;

/**
 * Check made by iterators' remove(): it throws IllegalStateException with the message when
 * canRemove is false.
 */
final class IteratorRemovalChecks {
    private IteratorRemovalChecks() {
    }

    static void checkRemove(boolean canRemove, String message) {
        if (!canRemove) {
            throw new IllegalStateException(message);
        }
    }
}
