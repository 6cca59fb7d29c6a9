package com.free.vpn.fastvpn.securevpn.connection;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;

/**
 * Only calls through to VpnService: it opens no tunnel and acts on no command.
 */
public class UNTVPNService extends VpnService {

    @Override
    public final void onCreate() {
        new IntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE");
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings a null intent.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        intent.getIntExtra("Command", 2);
        return super.onStartCommand(intent, flags, startId);
    }

}
