/*
 * Abstract VpnService base that also acts as a coroutine scope, holding one static title string
 * read from the app's resources when the class is first loaded.
 */
package com.free.vpn.fastvpn.securevpn.v2ray.connect;

import android.net.VpnService;

import com.free.vpn.fastvpn.securevpn.App;
import com.free.vpn.fastvpn.securevpn.R;

import kotlinx.coroutines.CoroutineScope;

public abstract class SuperVpnService extends VpnService implements CoroutineScope {

    public static final String autoTitle = App.instance.getString(R.string.auto);

}
