/*
 * Cancellable base for schedulers that run an RxJava action after a delay and return a cancel
 * handle.
 */
package app.cancel;

import rx.functions.Action0;

import java.util.concurrent.TimeUnit;

public abstract class TimedScheduler implements Cancellable {
    abstract public Cancellable schedule(Action0 task, long delay, TimeUnit timeUnit);
}
