/*
 * Picks the single face warning to show from a list of simultaneous warnings, ranking them by enum
 * ordinal.
 */
package com.welrora.fourthlinekyc.scanner.selfie;

import com.welrora.fourthlinekyc.FaceWarning;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WarningFilter {
    // Returns the warning with the lowest ordinal, or null for an empty list
    public static final FaceWarning filterByPriority(List<? extends FaceWarning> warnings) {
        Intrinsics.checkNotNullParameter(warnings, "$this$filterByPriority");
        Iterator<? extends FaceWarning> it = warnings.iterator();
        if (!it.hasNext()) {
            return null;
        }
        FaceWarning warning = it.next();
        // A single-element list returns that element without any comparison.
        if (!it.hasNext()) {
            return warning;
        }
        int lowestOrdinal = warning.ordinal();
        do {
            FaceWarning candidate = it.next();
            int candidateOrdinal = candidate.ordinal();
            // Strict comparison keeps the earliest of equal ordinals. For ordinals 4, 1, 1, the
            // element at index 1 wins.
            if (lowestOrdinal > candidateOrdinal) {
                warning = candidate;
                lowestOrdinal = candidateOrdinal;
            }
        } while (it.hasNext());
        return warning;
    }
}
