package app.server

import app.config.ConfigFetcher
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServicesUrlBean

/**
 * fetchServers calls this inside withContext(Dispatchers.IO). A null result skips the update.
 */
suspend fun fetchServiceGroupsInBackground(): ServicesUrlBean? {
    return ConfigFetcher.fetchServiceGroups()
}
