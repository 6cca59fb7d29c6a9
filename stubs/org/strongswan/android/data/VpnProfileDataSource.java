// Stand-in for strongSwan's org.strongswan.android.data.VpnProfileDataSource (not served). Profiles live in
// the SharedPreferences file "strongswan_profiles": key = profile UUID, value = JSON
// {"id": long, "name": .., "username": .., "password": .., "type": "IKEV2_EAP" | "IKEV2_CERT"}.
package org.strongswan.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * strongSwan's data source keeps profiles in an SQLite database and can also add, change and list
 * them, while this stub only reads them.
 */
public class VpnProfileDataSource {
    private final Context context;
    private SharedPreferences prefs;

    public VpnProfileDataSource(Context context) {
        this.context = context;
    }

    public VpnProfileDataSource open() {
        prefs = context.getSharedPreferences("strongswan_profiles", Context.MODE_PRIVATE);
        return this;
    }

    public void close() {
        prefs = null;
    }

    public VpnProfile getVpnProfile(String uuid) {
        String json = prefs.getString(uuid, null);
        return json == null ? null : read(uuid, json);
    }

    public VpnProfile getVpnProfile(long id) {
        for (java.util.Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            VpnProfile profile = read(e.getKey(), (String) e.getValue());
            if (profile != null && profile.getId() == id) return profile;
        }
        return null;
    }

    private static VpnProfile read(String uuid, String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new VpnProfile(o.getLong("id"), UUID.fromString(uuid), o.optString("name", null),
                    o.optString("username", null), o.optString("password", null), VpnType.valueOf(o.getString("type")));
        } catch (JSONException e) {
            return null;
        }
    }
}
