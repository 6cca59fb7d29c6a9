package connect

import android.content.Intent
import app.config.ConfigFetcher
import com.free.vpn.fastvpn.securevpn.activity.ConnectingActivity
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Connects the server group serviceId: fetches its V2Ray config from the backend and starts the
 * V2Ray service with it (a missing config makes the service report a failed start).
 */
class ConnectTask(private val activity: ConnectingActivity, private val serviceId: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = LinkedHashMap(ConfigFetcher.lazyParams.value)
        params["group"] = serviceId
        params["vip"] = 0
        val config = withContext(Dispatchers.IO) { ConfigFetcher.requestFromHosts("/getService", true, params) }
        activity.startService(
            Intent(activity, V2RayVpnService::class.java)
                .putExtra("service_id", serviceId).putExtra("key_config_param_json", config)
        )
    }
}
