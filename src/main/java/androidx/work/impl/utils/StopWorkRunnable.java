package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.v;

import com.welrora.fourthlinekyc.ab;

/**
 * Stops one work spec by id. stopForeground chooses whether the processor's n() or o() is called.
 * The outcome is logged, not returned.
 */
public class StopWorkRunnable implements Runnable {

    private static final String TAG = androidx.work.n.f("StopWorkRunnable");
    private final androidx.work.impl.j workManagerImpl;
    private final String workSpecId;
    private final boolean stopForeground;

    public StopWorkRunnable(
            androidx.work.impl.j workManagerImpl,
            String workSpecId,
            boolean stopForeground) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
        this.stopForeground = stopForeground;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = workManagerImpl.q();
        androidx.work.impl.d processor = workManagerImpl.n();
        ab workSpecDao = workDatabase.D();
        // The state change and the stop call both run between c() and t(). g() sits in the finally
        // block, so it runs even when either of them throws.
        workDatabase.c();
        try {
            boolean isEnqueued = processor.h(workSpecId);
            boolean isStopped;
            if (stopForeground) {
                isStopped = workManagerImpl.n().n(workSpecId);
            } else {
                // Only a spec stored as RUNNING, and for which h() reported false, is put back to
                // ENQUEUED. With stopForeground set, the stored state is never touched.
                if (!isEnqueued && workSpecDao.i(workSpecId) == v.a.RUNNING) {
                    workSpecDao.b(v.a.ENQUEUED, workSpecId);
                }
                isStopped = workManagerImpl.n().o(workSpecId);
            }
            androidx.work.n.c().a(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                    workSpecId, isStopped));
            workDatabase.t();
        } finally {
            workDatabase.g();
        }
    }
}
