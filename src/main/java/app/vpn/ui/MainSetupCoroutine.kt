package app.vpn.ui

import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ads are fetched before config, and the UI runs on Main only after both return.
 */
internal suspend fun setupMain(activity: MainActivity) {
    app.config.ConfigFetcher.fetchAds()
    app.config.ConfigFetcher.fetchConfig()
    withContext(Dispatchers.Main) { runMainUi(activity) }
}

/**
 * With the version settings fetched, the main screen offers the upgrade when one is newer.
 */
internal fun runMainUi(activity: MainActivity) {
    activity.checkUpdate()
}
