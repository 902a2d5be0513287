/*
 * Records a worker's progress by running a database transaction on the task executor's background
 * thread. The caller gets a settable future straight away and learns the outcome through it.
 * Inside the transaction the spec is read, and a progress row is inserted only when the spec's
 * state is RUNNING. Any throwable, including the missing-spec error, fails the future instead of
 * escaping the background runnable.
 */
package androidx.work.impl.utils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.ProgressUpdater;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Implements ProgressUpdater. Progress is stored on taskExecutor, and only for a RUNNING spec.
 */
public class WorkProgressUpdater implements ProgressUpdater {

    static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

    final WorkDatabase mWorkDatabase;
    final TaskExecutor mTaskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               TaskExecutor taskExecutor) {
        mWorkDatabase = workDatabase;
        mTaskExecutor = taskExecutor;
    }

    @Override
    public ListenableFuture<Void> updateProgress(
            final Context context,
            final UUID id,
            final Data data) {
        // This future is returned before the background runnable has run, so callers see
        // completion only when future.set or future.setException is reached.
        final SettableFuture<Void> future = SettableFuture.create();
        mTaskExecutor.executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String workSpecId = id.toString();
                Logger.get().debug(TAG, String.format("Updating progress for %s (%s)", id, data));
                mWorkDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = mWorkDatabase.workSpecDao().getWorkSpec(workSpecId);
                    // A null spec throws IllegalStateException. The catch below turns it into a
                    // failed future, and because setTransactionSuccessful was skipped,
                    // endTransaction does not commit.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete "
                                + "before a ListenableWorker signals completion of work by "
                                + "returning an instance of Result.");
                    }
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        mWorkDatabase.workProgressDao().insert(new WorkProgress(workSpecId, data));
                    } else {
                        Logger.get().warning(TAG, String.format("Ignoring setProgressAsync(...). "
                                + "WorkSpec (%s) is not in a RUNNING state.", workSpecId));
                    }
                    // A spec that is not RUNNING still completes the future normally, with nothing
                    // inserted. Only the warning above records that the progress was dropped.
                    future.set(null);
                    mWorkDatabase.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    Logger.get().error(TAG, "Error updating Worker progress", throwable);
                    future.setException(throwable);
                } finally {
                    // endTransaction runs on both paths. Without a prior setTransactionSuccessful,
                    // SQLite rolls back any write made in this transaction.
                    mWorkDatabase.endTransaction();
                }
            }
        });
        return future;
    }
}
