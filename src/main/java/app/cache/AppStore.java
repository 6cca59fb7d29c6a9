/*
 * Holds an Android Context with a store name, both fixed at construction; the static map starts
 * empty.
 */
package app.cache;

public final class AppStore {
    public final android.content.Context context;
    public final String storeName;

    public static final java.util.HashMap instances = new java.util.HashMap();

    public AppStore(android.content.Context context, String storeName) {
        this.context = context;
        this.storeName = storeName;
    }
}
