/*
 * Reads the stored service id and runs ServiceGroupLoader on the main dispatcher with the group,
 * the fragment and that id.
 */
package app.server

import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServicesUrlBean
import com.free.vpn.fastvpn.securevpn.fragment.V2RayFreeServerFragment
import app.storage.KvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectServiceCoroutine(
    group: ServicesUrlBean, fragment: V2RayFreeServerFragment
) {
    // The value is -1 when no service_id has been saved.
    val id = KvStore.getInstance().prefs.getInt("service_id", -1)
    Dispatchers.Main.let {
        // ServiceGroupLoader runs on the main dispatcher. This call suspends until it
        // returns.
        withContext(it) {
            ServiceGroupLoader(group, fragment, id, null).invokeSuspend(Unit)
        }
    }
}
