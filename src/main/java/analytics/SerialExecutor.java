/*
 * Queues tasks and forwards them to the parent executor, one at a time or, when the inherited
 * parallel flag is set, as many as dispatch accepts. submit wraps plain runnables and enqueues
 * them, and drainQueue pops tasks, skips finished ones, records the one in flight in current and
 * dispatches it. onTaskFinished clears current and drains again, and execute makes a blocking
 * command wait for its own turn in the same queue.
 */
package analytics;

import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public abstract class SerialExecutor extends BaseExecutor {
  public final LinkedList queue;
  public QueuedTask current;

  public SerialExecutor(DelegateExecutor delegate, boolean ownsDelegate) {
    super(delegate, ownsDelegate);
    this.queue = new LinkedList();
  }

  /**
   * In serial mode a task leaves the queue only while current is null; a failed dispatch puts it
   * back at the head, so queue order is kept.
   */
  private synchronized void drainQueue() {
    if (parallel) {
      while (queue.size() > 0) {
        QueuedTask next = (QueuedTask) queue.remove();
        if (!next.isDone()) {
          current = next;
          if (!dispatch(next)) {
            current = null;
            queue.addFirst(next);
            return;
          }
        }
      }
    } else {
      if (current == null && queue.size() > 0) {
        QueuedTask next = (QueuedTask) queue.remove();
        if (!next.isDone()) {
          current = next;
          if (!dispatch(next)) {
            current = null;
            queue.addFirst(next);
          }
        }
      }
    }
  }

  @Override
  public final void onTaskFinished(Runnable action) {
    synchronized (this) {
      if (current == action) {
        current = null;
      }
    }
    drainQueue();
  }

  @Override
  public Future submit(Runnable action) {
    QueuedTask future;
    if ((action instanceof QueuedTask)) {
      future = (QueuedTask) action;
    } else {
      future = new WrappedTask(this, this, action);
    }

    synchronized (this) {
      queue.add(future);
      drainQueue();
    }
    return future;
  }

  @Override
  public void execute(BlockingCommand command) {
    // A placeholder task holds this executor's turn while the command runs.
    QueuedTask waiter = new QueuedTask(this, BaseExecutor.NO_OP);

    synchronized (this) {
      queue.add(waiter);
      drainQueue();
    }
    if (notifyParents) {
      BaseExecutor next = parent;

      while (next != null) {
        next.onChildWaiting(waiter);
        next = next.parent;
      }
    }
    // Waits until the placeholder has passed through the queue; a cancellation propagates, while
    // other exceptions only repeat the wait.
    while (!waiter.isDone()) {
      try {
        waiter.get();
      } catch (CancellationException e) {
        throw e;
      } catch (Exception ignored) {
      }
    }
    // The turn is handed on even when the command throws.
    try {
      if (!shouldRunInline(command)) {
        runCommand(command);
      }
    } finally {
      onTaskFinished(waiter);
    }
  }

  @Override
  public boolean shouldRunInline(Runnable runnable) {
    return false;
  }

  /**
   * This implementation always reports success, so the requeue branches in drainQueue matter only
   * for overrides; with no parent the task is not forwarded.
   */
  public boolean dispatch(QueuedTask runnable) {
    BaseExecutor next = parent;

    if (next != null) {
      next.submit(runnable);
    }
    return true;
  }
}
