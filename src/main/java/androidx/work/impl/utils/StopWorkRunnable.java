package androidx.work.impl.utils;

import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

/**
 * Stops one work spec by id. stopForeground chooses whether the processor's stopForegroundWork()
 * or stopWork() is called. The outcome is logged, not returned.
 */
public class StopWorkRunnable implements Runnable {

    private static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");
    private final WorkManagerImpl workManagerImpl;
    private final String workSpecId;
    private final boolean stopForeground;

    public StopWorkRunnable(
            WorkManagerImpl workManagerImpl,
            String workSpecId,
            boolean stopForeground) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
        this.stopForeground = stopForeground;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
        Processor processor = workManagerImpl.getProcessor();
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        // The state change and the stop call both run between beginTransaction() and setTransactionSuccessful(). endTransaction() sits in the finally
        // block, so it runs even when either of them throws.
        workDatabase.beginTransaction();
        try {
            boolean isEnqueued = processor.isEnqueuedInForeground(workSpecId);
            boolean isStopped;
            if (stopForeground) {
                isStopped = workManagerImpl.getProcessor().stopForegroundWork(workSpecId);
            } else {
                // Only a spec stored as RUNNING, and for which isEnqueuedInForeground() reported false, is put back to
                // ENQUEUED. With stopForeground set, the stored state is never touched.
                if (!isEnqueued && workSpecDao.getState(workSpecId) == WorkInfo.State.RUNNING) {
                    workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
                }
                isStopped = workManagerImpl.getProcessor().stopWork(workSpecId);
            }
            Logger.get().debug(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                    workSpecId, isStopped));
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
