/*
 * Submits a store read to an executor and keeps the returned Task, so repeated refresh calls reuse
 * one load instead of starting several.
 */
package app.cache;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import analytics.CollectionUtils;
import storage.StoreCall;
import tasks.Task;

public final class AsyncConfigLoader {
    public final ExecutorService executor;
    public final AppStore store;
    public Task task;
    public static final HashMap registry = new HashMap();

    public AsyncConfigLoader(ExecutorService executor, AppStore store) {
        this.executor = executor;
        this.store = store;
        this.task = null;
    }

    // Starts a new load unless one is running or has already succeeded
    public final synchronized void refresh() {
        // Synchronization makes this check and the assignment below one step, so concurrent
        // callers submit at most one load.
        if (this.task == null || (this.task.isComplete() && !this.task.isSuccessful())) {
            Task task;
            ExecutorService executor = this.executor;
            AppStore store = this.store;
            Objects.requireNonNull(store);
            // The new task replaces any failed one.
            task = CollectionUtils.submit(new StoreCall(store, 1), executor);
            this.task = task;
        }
    }
}
