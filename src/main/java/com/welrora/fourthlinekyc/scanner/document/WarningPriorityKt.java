/*
 * Picks a single warning from a list by comparing enum ordinals, so warnings declared earlier in
 * DocumentWarning take precedence over later ones.
 */
package com.welrora.fourthlinekyc.scanner.document;

import com.welrora.fourthlinekyc.DocumentWarning;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class WarningPriorityKt {
    // Returns the warning with the lowest ordinal, or null for an empty list.
    public static final DocumentWarning lowestPriority(List<? extends DocumentWarning> warnings) {
        Intrinsics.checkNotNullParameter(warnings, "$this$filterByPriority");
        Iterator<? extends DocumentWarning> iterator = warnings.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        DocumentWarning element = iterator.next();
        // A single-element list returns its element directly without any comparison.
        if (iterator.hasNext()) {
            DocumentWarning lowest = element;
            int lowestPrio = lowest.ordinal();
            do {
                DocumentWarning candidate = iterator.next();
                int prio = candidate.ordinal();
                // The strict comparison keeps the earliest occurrence when the same warning
                // appears more than once, and a later element replaces the current pick only if
                // its ordinal is smaller.
                if (lowestPrio > prio) {
                    lowest = candidate;
                    lowestPrio = prio;
                }
            } while (iterator.hasNext());
            return lowest;
        }
        return element;
    }
}
