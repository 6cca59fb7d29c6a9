package app.cancel;

import app.task.Task;

import java.util.concurrent.TimeUnit;

public abstract class TimedScheduler implements Cancellable {
    abstract public Cancellable schedule(Task task, long delay, TimeUnit timeUnit);
}
