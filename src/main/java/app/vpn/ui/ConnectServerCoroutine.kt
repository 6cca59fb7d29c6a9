/*
 * Points the current server at the shared empty server entry, labelled with the service group's
 * countries or the automatic title when the group has none, redraws the flag and title, then
 * refetches config and ads on the IO dispatcher.
 */
package app.vpn.ui

import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import com.free.vpn.fastvpn.securevpn.v2ray.connect.SuperVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun connectServer(activity: MainActivity) {
    val countriesForGroup = app.config.ConfigFetcher.getCountryForGroup(activity.serviceId)
    if (countriesForGroup != null && countriesForGroup.isNotEmpty()) {
        app.serverlist.ServerHolder.currentServer = app.serverlist.ServerHolder.emptyServer.apply {
            country = countriesForGroup
        }
        // With loaded false, MessageDispatcher's connect message picks servers by this country
        // key.
        app.serverlist.ServerHolder.loaded = false
    } else {
        app.serverlist.ServerHolder.currentServer = app.serverlist.ServerHolder.emptyServer.apply {
            country = SuperVpnService.autoTitle
        }
        app.serverlist.ServerHolder.loaded = false
    }
    activity.updateFlagAndTitle()
    withContext(Dispatchers.IO) {
        refreshServers()
    }
}
