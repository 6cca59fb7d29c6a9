/*
 * Interface that adds no methods to the RxJava Action1 callback.
 */
package app.cancel;

import rx.functions.Action1;

public interface ScopeHolder extends Action1 {
}
