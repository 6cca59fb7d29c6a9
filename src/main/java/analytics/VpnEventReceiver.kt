/*
 * Routes integer-coded broadcasts from the V2Ray service into shared state: MainViewModel live
 * data, the static V2RayManager.mode and countryInfo, and a key-value store of per-server JSON.
 * Connection outcomes also go out as Firebase events and traffic-reporter logs built from the
 * current countryInfo. Those logs carry country and ip only if a key 99 broadcast has set
 * countryInfo first.
 */
package analytics

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.config.SharedProvider
import app.logging.AppLog
import app.vpn.manager.VpnManager
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServerAffiliationInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel.MainViewModel
import app.vpn.service.V2RayManager

/**
 * Takes the V2Ray service's broadcasts, by their "key" extra, into MainViewModel and V2RayManager.
 */
class VpnEventReceiver(val model: MainViewModel) : BroadcastReceiver() {

    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null key, and a missing extra gives 0; neither matches a branch,
        // so the broadcast is ignored.
        val key: Int? = intent?.getIntExtra("key", 0)
        when (key) {
            100 -> {
                val server = V2RayManager.countryInfo
                // A success with no countryInfo set sends nothing to analytics.
                if (server != null) {
                    val message = String.format("connect_success,%s,%s,%s", "0", server.country, server.ip)
                    FirebaseAnalytics.getInstance(App.getInstance()).logEvent("connect_success", null)
                    VpnManager.trafficReporter(App.getInstance()).sendLog(3, message)
                }
            }
            // Each state branch writes the same code to stateLiveData and V2RayManager.mode,
            // keeping them equal: 2 running, 0 for keys 12 or 41, 1 for 31, 4 for 32.
            11 -> {
                AppLog.debug("MSG_STATE_RUNNING 11")
                model.stateLiveData.value = 2
                V2RayManager.mode = 2
            }
            12, 41 -> {
                model.stateLiveData.value = 0
                V2RayManager.mode = 0
            }
            31 -> {
                Toast.makeText(model.getApplication<Application>(), R.string.toast_services_success, Toast.LENGTH_SHORT).show()
                model.stateLiveData.value = 1
                V2RayManager.mode = 1
            }
            32 -> {
                Toast.makeText(model.getApplication<Application>(), R.string.toast_services_failure, Toast.LENGTH_SHORT).show()
                model.stateLiveData.value = 4
                V2RayManager.mode = 4
                // With countryInfo null, each %s formats null, giving "connect_failed,null,null".
                val message = String.format(
                    "connect_failed,%s,%s",
                    V2RayManager.countryInfo?.country,
                    V2RayManager.countryInfo?.ip
                )
                VpnManager.trafficReporter(App.getInstance()).sendLog(0, message)
                FirebaseAnalytics.getInstance(App.getInstance()).logEvent("connect_failed", null)
            }
            61 -> {
                // Any branch reached means the key came from a non-null intent, so the !! cannot
                // throw on that account here.
                model.messageLiveData.value = intent!!.getStringExtra("content")
            }
            71 -> {
                // 保存节点的测速延迟
                val pair = intent!!.getSerializableExtra("content") as Pair<String, Long>
                val guid = pair.first
                // Generics are erased, so the second value may arrive as an Integer; going through
                // Number turns either kind into a Long.
                val delayMillis = (pair.second as Number).toLong()
                // A blank guid would be a meaningless store key, so nothing is written.
                if (guid.isBlank()) {
                    return
                }
                val json = SharedProvider.serverAffPrefs.openStore().decodeString(guid)
                // Missing or blank stored JSON starts from an empty info; otherwise other saved
                // fields survive and only the delay is replaced.
                var info: ServerAffiliationInfo? = if (json == null || json.isBlank()) {
                    null
                } else {
                    Gson().fromJson(json, ServerAffiliationInfo::class.java)
                }
                if (info == null) {
                    info = ServerAffiliationInfo()
                }
                info.testDelayMillis = delayMillis
                // Read, modify and write back under the same guid key.
                SharedProvider.serverAffPrefs.openStore().encode(guid, Gson().toJson(info))
            }
            99 -> {
                // countryInfo may become null here. serverChanged is set to 1 on every
                // such broadcast.
                V2RayManager.countryInfo = intent!!.getSerializableExtra("content") as CountryIPAddressBean?
                model.serverChanged.value = 1
            }
            98 -> {
                // Only logs the payload; no state changes.
                AppLog.debug("getIntent " + intent!!.getSerializableExtra("content"))
            }
        }
    }

}
