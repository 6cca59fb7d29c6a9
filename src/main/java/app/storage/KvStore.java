package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.vpn.fastvpn.securevpn.App;

/**
 * The app's one key-value store: one SharedPreferences file.
 * Keys include key_mode, service_id, uuid, ad_data, key_config_json, key_config_group_json_2,
 * KEY_LOG_URL_SERVER and SETTING_NOTIFICATION_OPEN.
 */
public final class KvStore {
    private static KvStore instance;
    private final Context context;
    public final SharedPreferences prefs;

    private KvStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("kv_store", Context.MODE_PRIVATE);
    }

    // Bound to the current application context, so a new Application gets a fresh store.
    public static synchronized KvStore getInstance() {
        Context context = App.getContext();
        if (instance == null || instance.context != context) {
            instance = new KvStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
