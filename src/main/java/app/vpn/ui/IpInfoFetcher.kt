/*
 * Looks up the public IP details and hands the parsed result to IpInfoCoroutine on the main
 * thread. In V2Ray mode 1 the request goes through a local SOCKS proxy on the connected server's
 * port, so the answer reflects the tunnel's exit. Otherwise the shared default client is used. Any
 * exception while fetching leaves the JSON null.
 */
package app.vpn.ui

import app.vpn.service.V2RayManager
import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity
import com.free.vpn.fastvpn.securevpn.entity.IpInfoData
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLog
import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * Network work runs on the caller's dispatcher; only IpInfoCoroutine runs on the main thread.
 */
internal suspend fun fetchIpInfo(activity: IPLocActivity) {
    var ipInfoJson: String? = null
    try {
        val countryInfo = V2RayManager.countryInfo
        // In mode 1 a null or zero port sends no request, so the JSON stays null. A missing
        // countryInfo falls through to the default client instead.
        if (V2RayManager.mode == 1 && countryInfo != null) {
            val port = countryInfo.port?.toInt()
            if (port != null && port != 0) {
                AppLog.log("getProxyData Proxy $port")
                val proxy = Proxy(
                    Proxy.Type.SOCKS,
                    InetSocketAddress("127.0.0.1", port)
                )
                val httpClientBuilder = OkHttpClient.Builder().apply {
                    connectTimeout(30L, TimeUnit.SECONDS)
                    readTimeout(10L, TimeUnit.SECONDS)
                    writeTimeout(1L, TimeUnit.SECONDS)
                    proxy(proxy)
                }
                ipInfoJson = app.config.ConfigFetcher.fetchIpInfo(httpClientBuilder.build())
            }
        } else {
            ipInfoJson = app.config.ConfigFetcher.fetchIpInfo(app.config.ConfigFetcher.defaultClient)
        }
        AppLog.log("ipinfodata $ipInfoJson")
    } catch (e: Exception) {
        AppLog.log("error $e")
        ipInfoJson = null
    }
    // Parse the JSON and show the result on the main thread
    try {
        // Gson returns null for null JSON, so IpInfoCoroutine then gets null data. A parse error,
        // or a failure in the UI step, is swallowed and nothing is shown.
        val ipInfoData = Gson().fromJson(ipInfoJson, IpInfoData::class.java)
        withContext(Dispatchers.Main) {
            IpInfoCoroutine(activity, ipInfoData, null).invokeSuspend(Unit)
        }
    } catch (e: Exception) {
    }
}
