/*
 * Fixed-size pool whose queue is a PriorityBlockingQueue, so tasks waiting in it run in
 * PriorityFuture order rather than in arrival order.
 */
package app.executor;

import app.request.RequestRunner;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool extends ThreadPoolExecutor {

    public PriorityThreadPool(int poolSize, NamedThreadFactory namedThreadFactory) {
        // Until all poolSize threads exist, a new task starts its own thread without queueing, so
        // priority only applies once the threads are busy.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), namedThreadFactory);
    }

    @Override
    public final Future submit(Runnable runnable) {
        // Every Runnable passed to submit must be a RequestRunner, or this cast throws
        // ClassCastException.
        PriorityFuture priorityFuture = new PriorityFuture((RequestRunner) runnable);
        execute(priorityFuture);
        return priorityFuture;
    }
}
