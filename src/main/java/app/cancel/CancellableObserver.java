/*
 * Base observer that keeps its cancel flag in a CancelState, which may be shared with a parent, so
 * cancelling one cancels every observer sharing that state. Subclasses supply onNext and onError.
 */
package app.cancel;

import app.state.CancelState;

public abstract class CancellableObserver implements Cancellable {

    public final CancelState state;

    public CancellableObserver() {
        this(null, false);
    }

    // Shares the parent's state only when asked to inherit it
    public CancellableObserver(app.state.CancelParent parent, boolean inherit) {
        this.state = ((parent == null || !inherit) ? new CancelState(0) : parent.state);
    }

    @Override
    public final boolean isCancelled() {
        return this.state.isCancelled();
    }

    abstract public void onError(Throwable error);

    @Override
    public final void cancel() {
        state.cancel();
    }

    abstract public void onNext(Object value);
}
