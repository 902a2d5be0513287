/*
 * Moves a running work item into the foreground. setForegroundAsync returns a future at once;
 * then, on the background executor, it checks the item's stored state, tells the
 * ForegroundProcessor and sends a notify intent through startService. The WorkSpecDao is taken
 * once from the database in the constructor and read on every call. The future is the only link
 * between caller and task: it ends with null on success, or with whatever the task threw.
 */
package androidx.work.impl.utils;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Implements ForegroundUpdater. Each call returns a future at once and does the real work later on
 * taskExecutor.
 */
public class WorkForegroundUpdater implements ForegroundUpdater {

    /**
     * Read by the background task created in setForegroundAsync; neither field changes after
     * construction.
     */
    final ForegroundProcessor foregroundProcessor;
    final WorkSpecDao workSpecDao;

    private final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            ForegroundProcessor foregroundProcessor,
            TaskExecutor taskExecutor) {

        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // Only the DAO is kept; the WorkDatabase itself is not stored.
        workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    public ListenableFuture<Void> setForegroundAsync(
            final Context context,
            final UUID id,
            final ForegroundInfo foregroundInfo) {
        // Completed exactly once from the executor task below, either by set(null) or by
        // setException(throwable).
        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A future cancelled before the task runs skips the state check and
                            // the service start, but still reaches set(null).
                            if (!future.isCancelled()) {
                                String workSpecId = id.toString();
                                // Read on the executor thread, so the state is the one at the
                                // moment the task runs, not the moment setForegroundAsync was
                                // called.
                                WorkInfo.State state = workSpecDao.getState(workSpecId);
                                // A missing spec (null state), or a state for which isFinished() is true,
                                // fails the future with this exception. No service is started.
                                if (state == null || state.isFinished()) {
                                    throw new IllegalStateException("Calls to setForegroundAsync() "
                                            + "must complete before a ListenableWorker "
                                            + "signals completion of work by returning an "
                                            + "instance of Result.");
                                }
                                // The processor is told first, so if it throws, the notify intent
                                // is never sent and the future fails.
                                foregroundProcessor.startForeground(workSpecId, foregroundInfo);

                                Intent intent = SystemForegroundDispatcher.createNotifyIntent(context,
                                        workSpecId,
                                        foregroundInfo);
                                // The notify intent goes out on the caller's context; any
                                // exception it throws fails the future below.
                                context.startService(intent);
                            }
                            future.set(null);
                        } catch (Throwable throwable) {
                            future.setException(throwable);
                        }
                    }
                });
        // Returned before the task has run; callers wait on it or listen to it for the outcome.
        return future;
    }
}
