/*
 * Wraps a HashMap given at construction, exposed through a final field typed as Map.
 */
package app.cache;

public final class ValueMap {
    public final java.util.Map values;

    static {
        java.util.concurrent.TimeUnit.HOURS.toSeconds(12L);
    }

    public ValueMap(java.util.HashMap values) {
        this.values = values;
    }
}
