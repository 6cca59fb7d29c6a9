/*
 * Builds three executors that share one thread factory: a CPU pool of twice the core count plus
 * one threads, a two-thread I/O pool, and a main-thread executor.
 */
package app.executor;

public final class ExecutorHolder {

    /**
     * For example, 4 cores give 9 threads.
     */
    public static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private static final int IO_POOL_SIZE = 2;

    public final PriorityThreadPool cpuPool;
    public final PriorityThreadPool ioPool;
    public final MainThreadExecutor mainExecutor;

    public ExecutorHolder() {
        NamedThreadFactory factory = new NamedThreadFactory();
        cpuPool = new PriorityThreadPool(POOL_SIZE, factory);
        ioPool = new PriorityThreadPool(IO_POOL_SIZE, factory);
        mainExecutor = new MainThreadExecutor(0);
    }
}
