/*
 * Thread factory that wraps each task in a WorkerRunnable of kind 0 and returns the thread
 * unstarted.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        WorkerRunnable workerRunnable = new WorkerRunnable(0, this, runnable);
        return new Thread(workerRunnable);
    }
}
