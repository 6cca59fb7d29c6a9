/*
 * Class with only a constructor that takes a ScopeHolder.
 */
package app.cancel;

public final class ScopeBuilder {

    public ScopeBuilder(ScopeHolder scopeHolder) {
    }
}
