/*
 * Wraps one SharedPreferences instance, passed in at construction and exposed as a final field.
 */
package app.cache;

public final class PrefsStore {
    public final android.content.SharedPreferences prefs;

    static {
        new java.util.Date(-1L);
        new java.util.Date(-1L);
    }

    public PrefsStore(android.content.SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
