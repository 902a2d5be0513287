package com.welrora.fourthlinekyc.scanner.document;

import com.welrora.fourthlinekyc.DocumentWarning;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class WarningPriorityKt {
    // Returns the warning with the lowest ordinal, or null for an empty list.
    public static final DocumentWarning lowestPriority(List<? extends DocumentWarning> $this$filterByPriority) {
        Intrinsics.checkNotNullParameter($this$filterByPriority, "$this$filterByPriority");
        Iterator iterator = $this$filterByPriority.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        // A one-element list returns its element without any comparison.
        Object element = iterator.next();
        if (iterator.hasNext()) {
            Object element2 = element;
            int lowestPrio = ((DocumentWarning) element2).ordinal();
            do {
                Object e = iterator.next();
                int prio = ((DocumentWarning) e).ordinal();
                // Priority is the enum declaration order, so reordering DocumentWarning changes
                // which warning wins. For example, ordinals 2, 0, 1 give the ordinal-0 warning.
                if (lowestPrio > prio) {
                    element2 = e;
                    lowestPrio = prio;
                }
            } while (iterator.hasNext());
            return (DocumentWarning) element2;
        }
        return (DocumentWarning) element;
    }
}
