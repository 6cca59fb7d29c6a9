/*
 * A zero-argument function bound to a V2RayVpnService: kind 0 returns its ConnectivityManager, and
 * any other kind builds a new UnderlyingNetworkCallback for it on each call.
 */
package app.vpn.service

import android.content.Context
import android.net.ConnectivityManager
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService
import kotlin.jvm.internal.Lambda

class ConnectivityProviderFunction(val service: V2RayVpnService, val kind: Int) : Lambda<Any>(0), () -> Any {
  override fun invoke(): Any = when (kind) {
    0 -> service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    else -> UnderlyingNetworkCallback(service)
  }
}
