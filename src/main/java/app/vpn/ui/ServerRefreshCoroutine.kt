/*
 * Refetches the remote config and then the ads, in that order, on the caller's dispatcher.
 */
package app.vpn.ui

internal suspend fun refreshServers() {
    app.config.ConfigFetcher.fetchConfig()
    app.config.ConfigFetcher.fetchAds()
}
