/*
 * Loads the server list over HTTP, starting from a remembered host and moving through fallback
 * hosts one at a time until a reply passes validation. requestServers either reuses a cached list
 * under two minutes old or resets the retry state and calls fetchFromHost. ServerResponseHandler
 * receives each reply and calls tryNextServer on failure, which walks the fallback list by ipIndex
 * and parses the cached list once it runs out.
 */
package app.ads

import android.content.Context
import android.text.TextUtils
import analytics.DataCodec
import app.serverlist.ServerHolder
import app.info.AppInfoHelper
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.entity.IPEntity
import com.free.vpn.fastvpn.securevpn.entity.ServerData
import app.config.ConfigFetcher
import errors.RequestError
import http.HttpRequest
import http.HttpTask
import okhttp3.OkHttpClient
import kotlin.jvm.internal.Ref
import app.logging.AppLog
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.TimeUnit

class ServerListLoader {
    var callback: FlagListener? = null
    /**
     * Position of the next fallback host in ipList, advanced after each retry and reset to zero
     * together with ipList in requestServers.
     */
    var ipIndex = 0
    val ipList: ArrayList<IPEntity> = ArrayList()
    val countryCode: String = AppLog.getCountryBasedOnSimCard(App.getContext())
    var packageName: String = App.getContext().packageName
    var deviceId: String = ConfigFetcher.lazyClient.value as String
    var lang: String = Locale.getDefault().language

    fun fetchFromHost(host: String) {
        val hostRef = Ref.ObjectRef<String>()
        hostRef.element = ""
        val urlRef = Ref.ObjectRef<String>()
        urlRef.element = ""

        if (host.startsWith("http", false)) {
            urlRef.element = host
        } else {
            val base = "http://"
            val suffix = "/fast_connect_v8.php"
            urlRef.element = base + host + suffix
        }
        // The raw host, not the built URL, is kept so the handler stores exactly what was passed
        // in as success_ip.
        hostRef.element = host

        val clientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(5L, TimeUnit.SECONDS)
            readTimeout(5L, TimeUnit.SECONDS)
            writeTimeout(5L, TimeUnit.SECONDS)
        }

        val httpClient = clientBuilder.build()

        val currentUrl = urlRef.element
        val requestBuilder = HttpRequest(currentUrl).apply {
            addParam("imei", deviceId)
            addParam("country", countryCode)
            addParam("pk", packageName)
            addParam("version", "512")
            addParam("mobile", "ap")
            addParam("lang", lang)
            client = httpClient
        }

        // Each call builds its own handler and hostRef, so a reply is tied to the host it was sent
        // to.
        HttpTask(requestBuilder).execute(
            ServerResponseHandler(
                owner = this,
                hostRef = hostRef
            )
        )
    }

    fun tryNextServer(error: RequestError?) {
        val size = ipList.size
        // On the first failure, collect fallback hosts from the cached server list
        if (size == 0) {
            val cached = AppInfoHelper.getServerData(App.getContext())
            val serverData: ServerData?
            if (ServerHolder.isValidServerData(cached)) {
                val decoded = DataCodec.decode(cached)
                serverData = Gson().fromJson(decoded, ServerData::class.java)
                if (serverData.ips != null) {
                    ipList.addAll(serverData.ips)
                }
            } else {
                serverData = null
            }
            // gh_list hosts go after the ips entries; for example, two ips and one gh_list host
            // give three retries before the fallback. With an invalid cache the list stays empty
            // and the next check goes straight to the else branch.
            if (serverData != null && serverData.gh_list != null) {
                for (ghHost in serverData.gh_list) {
                    ipList.add(IPEntity(ghHost))
                }
            }
        }

        if (ipIndex < ipList.size) {
            val host = ipList[ipIndex].host
            fetchFromHost(host)
            ipIndex++
        } else {
            // Once the hosts run out, the cached list is parsed however old it is, and the
            // callback gets (true, true).
            ServerHolder.parseServerData(AppInfoHelper.getServerData(App.getContext()))
            callback?.onFlagsChanged(true, true)
        }

        // A null error, which is what the handler passes for bad bodies, also reaches this call;
        // only a cancellation skips it.
        if (!("requestCancelledError" == error?.message)) {
            ReportSender.getInstance()
        }
    }

    fun requestServers(callback: FlagListener) {
        this.callback = callback
        val shouldRefresh = isCacheStale()
        if (shouldRefresh) {
            var start =
                App.getContext().getSharedPreferences("servers_v2022", Context.MODE_PRIVATE)
                    .getString("success_ip", "") ?: ""

            // A missing success_ip yields the empty default, so the fixed default address is tried
            // first.
            if (TextUtils.isEmpty(start)) {
                start = "203.0.113.10"
            }
            // This reset makes tryNextServer rebuild the fallback list from the cache on this
            // round's first failure.
            ipIndex = 0
            ipList.clear()
            fetchFromHost(start)
        } else {
            // While the cache is still fresh, no request is made and the callback gets (true,
            // false).
            ServerHolder.parseServerData(AppInfoHelper.getServerData(App.getContext()))
            callback.onFlagsChanged(true, false)
        }
    }

    companion object {
        var instance: ServerListLoader? = null

        // The cached server list is considered stale after two minutes
        fun isCacheStale(): Boolean {
            val lastTime =
                App.getContext().getSharedPreferences("servers_v2022", Context.MODE_PRIVATE).getLong("cacheTime", 0L)
            // A missing cacheTime defaults to 0, so a first run is always stale. Saved at t and
            // checked at t+90000 ms gives 90000 < 120000, which is not stale.
            return System.currentTimeMillis() - lastTime >= 120000L
        }
    }
}
