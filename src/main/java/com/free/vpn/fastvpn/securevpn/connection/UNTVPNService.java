/*
 * A second VpnService whose create and start callbacks only call the platform defaults, with no
 * tunnel of its own.
 */
package com.free.vpn.fastvpn.securevpn.connection;

import android.content.Intent;
import android.net.VpnService;

public class UNTVPNService extends VpnService {

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
