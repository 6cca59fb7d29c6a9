package com.free.vpn.fastvpn.securevpn.v2ray.connect;

import android.net.VpnService;

import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.R;

import app.coroutine.Scope;

public abstract class SuperVpnService extends VpnService implements Scope {

    /**
     * Read once when the class loads, so App.instance must already be set by then.
     */
    public static final String autoTitle = App.instance.getString(R.string.auto);

}
