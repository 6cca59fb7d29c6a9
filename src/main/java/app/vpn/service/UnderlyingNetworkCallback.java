/*
 * Keeps the VPN service's underlying network set to whichever network was most recently reported
 * to this callback.
 */
package app.vpn.service;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;

public final class UnderlyingNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final V2RayVpnService service;

    public UnderlyingNetworkCallback(V2RayVpnService v2RayVpnService) {
        this.service = v2RayVpnService;
    }

    @Override
    public final void onAvailable(Network network) {
        this.service.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // A capability change sets the same network again, so the latest report always wins.
        this.service.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public final void onLost(Network network) {
        // Under the platform's VpnService contract, passing null hands the choice of underlying
        // network back to the system default.
        this.service.setUnderlyingNetworks(null);
    }
}
