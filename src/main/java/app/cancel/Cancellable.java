/*
 * Contract for work that can be stopped and asked whether it already was.
 */
package app.cancel;

public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
