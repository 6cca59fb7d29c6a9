package app.vpn.ui

import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the network lookup in fetchIpInfo off the main thread.
 */
internal suspend fun launchIpInfo(activity: IPLocActivity) {
    withContext(Dispatchers.IO) {
        fetchIpInfo(activity)
    }
}
