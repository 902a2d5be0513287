/*
 * Executor wrapper that passes each task to a delegate executor. When the delegate throws a
 * RuntimeException while accepting the task, the wrapper calls one of two handlers. The condition
 * is checked only at that point: when it holds, onAccepted runs with no arguments; otherwise
 * onRejected receives the exception.
 */
package com.welrora.fourthlinekyc;

import java.util.concurrent.Executor;

final class ExceptionReportingExecutor implements Executor {
    private final Executor delegate;
    private final ExecutionCondition condition;
    private final AcceptedHandler onAccepted;
    private final RejectedHandler onRejected;

    ExceptionReportingExecutor(Executor executor, ExecutionCondition condition, AcceptedHandler onAccepted, RejectedHandler onRejected) {
        this.delegate = executor;
        this.condition = condition;
        this.onAccepted = onAccepted;
        this.onRejected = onRejected;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Executor delegate = this.delegate;
        ExecutionCondition condition = this.condition;
        AcceptedHandler onAccepted = this.onAccepted;
        RejectedHandler onRejected = this.onRejected;
        try {
            delegate.execute(runnable);
        } catch (RuntimeException e) {
            if (condition.isMet()) {
                onAccepted.handle();
            } else {
                onRejected.handle(e);
            }
            // The exception is rethrown after either handler, so the handlers see the failure but
            // cannot absorb it.
            throw e;
        }
    }
}
