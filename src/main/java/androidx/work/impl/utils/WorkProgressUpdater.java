package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.r;

import com.welrora.fourthlinekyc.jb;

/**
 * Implements r. The constructor keeps neither argument, so instances hold no state.
 */
public class WorkProgressUpdater implements r {

    private static final String TAG = androidx.work.n.f("WorkProgressUpdater");

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               jb taskExecutor) {

    }
}
