/*
 * Supplies server groups to the fragment from two sources. First it reads the cached JSON from
 * KvStore, parses it with Gson and hands it to selectServiceCoroutine in a lifecycle-bound
 * coroutine. Then, only on refresh, it fetches fresh groups on the IO dispatcher, hands those over
 * too and stops the refresh spinner.
 */
package app.server

import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServicesUrlBean
import com.free.vpn.fastvpn.securevpn.fragment.V2RayFreeServerFragment
import app.storage.KvStore
import app.logging.AppLog as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun fetchServers(
    fragment: V2RayFreeServerFragment, isRefresh: Boolean
) {
    val value = KvStore.getInstance().getString("key_config_group_json_2")
    Logger.log("groupJson $value")
    // A missing or empty cache skips straight to the refresh step, and a parse error is swallowed
    // in the same way.
    if (value != null && value.isNotEmpty()) {
        try {
            val servicesUrlBean = Gson().fromJson(value, ServicesUrlBean::class.java)
            fragment.lifecycleScope.launch {
                selectServiceCoroutine(servicesUrlBean, fragment)
            }
        } catch (e: Exception) {
        }
    }
    // If this is not a refresh, the function returns here and the spinner is left as it is.
    if(!isRefresh) return
    val groups = withContext(Dispatchers.IO) {
        fetchServiceGroupsInBackground()
    }


    // When the fetch returns null, the only effect is that the spinner is cleared.
    if (groups != null) {
        fragment.lifecycleScope.launch {
            selectServiceCoroutine(groups, fragment)
        }
    }
    fragment.mRefreshLayout?.isRefreshing = false
}
