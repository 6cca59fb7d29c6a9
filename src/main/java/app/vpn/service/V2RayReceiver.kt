package app.vpn.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService

/**
 * The service's receiver for "com.v2ray.ang.action.service": key 4 stops the core, the tun and the
 * service.
 */
class V2RayReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val service = V2RayManager.serviceRef?.get() as V2RayVpnService? ?: return
        if (intent?.getIntExtra("key", 0) == 4) service.stopV2Ray(true)
    }
}
