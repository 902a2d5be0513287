package androidx.work.impl.utils;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.v;

import com.welrora.fourthlinekyc.ab;
import com.welrora.fourthlinekyc.f22;
import com.welrora.fourthlinekyc.ib;
import com.welrora.fourthlinekyc.jb;

import java.util.UUID;

/**
 * Implements androidx.work.j. Each call returns a future at once and does the real work later on
 * taskExecutor.
 */
public class l implements androidx.work.j {

    final androidx.work.impl.foreground.a foregroundProcessor;
    final ab workSpecDao;

    private final jb taskExecutor;

    public l(
            WorkDatabase workDatabase,
            androidx.work.impl.foreground.a foregroundProcessor,
            jb taskExecutor) {

        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        workSpecDao = workDatabase.D();
    }

    @Override
    public f22<Void> a(
            final Context context,
            final UUID id,
            final androidx.work.i foregroundInfo) {
        // Completed exactly once from the executor task below, either by p(null) or by
        // q(throwable).
        final ib future = ib.t();
        taskExecutor.b(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A future cancelled before the task runs skips the state check and
                            // the service start, but still reaches p(null).
                            if (!future.isCancelled()) {
                                String workSpecId = id.toString();
                                v.a state = workSpecDao.i(workSpecId);
                                // A missing spec (null state), or a state for which e() is true,
                                // fails the future with this exception. No service is started.
                                if (state == null || state.e()) {
                                    throw new IllegalStateException("Calls to setForegroundAsync() "
                                            + "must complete before a ListenableWorker "
                                            + "signals completion of work by returning an "
                                            + "instance of Result.");
                                }
                                foregroundProcessor.c(workSpecId, foregroundInfo);

                                Intent intent = androidx.work.impl.foreground.b.b(context,
                                        workSpecId,
                                        foregroundInfo);
                                context.startService(intent);
                            }
                            future.p(null);
                        } catch (Throwable throwable) {
                            future.q(throwable);
                        }
                    }
                });
        return future;
    }
}
