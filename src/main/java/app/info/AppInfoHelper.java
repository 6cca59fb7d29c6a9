package app.info;

import android.content.Context;

/**
 * The cached private-mode server list: prefs "servers_v2022" key "server_list", the encoded
 * fast_connect_v8.php reply last received (ServerResponseHandler stores it), or "" if none.
 */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    public static String getServerData(Context context) {
        return context.getSharedPreferences("servers_v2022", Context.MODE_PRIVATE).getString("server_list", "");
    }
}
