// Stand-in for MMKV (com.tencent:mmkv), whose native library does not load on the JVM:
// each MMKV id is one SharedPreferences file of that name; the Context comes from initialize().
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MMKV {
    private static Context context;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        if (context == null) throw new IllegalStateException("MMKV.initialize(Context) was not called");
        return new MMKV(id);
    }

    public static MMKV mmkvWithID(String id, int mode) {
        return mmkvWithID(id);
    }

    // Looked up on each call so a store kept across Application instances uses the current one.
    private SharedPreferences prefs() {
        return context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return prefs().getStringSet(key, defaultValue);
    }

    public boolean decodeBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }
}
