package app.ads

import android.text.TextUtils
import analytics.StringCodec
import app.server2.ServerHolder
import appinfo.AppInfoHelper
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.entity.IPEntity
import com.free.vpn.fastvpn.securevpn.entity.ServerData
import device.DeviceIdHelper
import i5.a0
import i5.b0_2
import kotlin.jvm.internal.Ref
import util.Logger2
import y3.n_2
import java.util.Locale
import java.util.concurrent.TimeUnit

class ServerListLoader {
    var callback: FlagListener? = null
    var ipIndex = 0
    val ipList: ArrayList<IPEntity> = ArrayList()
    val separator = "------request----"
    val logTag = "Request_Tag"
    val countryCode: String = Logger2.getCountryBasedOnSimCard(App.getContext())
    var packageName: String = App.getContext().packageName
    var deviceId: String = DeviceIdHelper.getDeviceId(App.getContext())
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
        hostRef.element = host

        val okHttpClient = a0(b0_2()).apply {
            a(5L, TimeUnit.SECONDS)
            b(5L, TimeUnit.SECONDS)
            c(5L, TimeUnit.SECONDS)
        }

        val clientBuilder = b0_2(okHttpClient)

        val currentUrl = urlRef.element
        val requestBuilder = e.c(currentUrl).apply {
            a("imei", deviceId)
            a("country", countryCode)
            a("pk", packageName)
            a("version", "512")
            a("mobile", "ap")
            a("lang", lang)
            c = logTag
            a = 3
            k = clientBuilder
        }

        e.d_2(requestBuilder).e(
            ServerResponseHandler(
                owner = this,
                urlRef = urlRef,
                hostRef = hostRef,
                anyIp = host
            )
        )
    }

    fun tryNextServer(error: g.a_2?) {
        val size = ipList.size
        // On the first failure, collect fallback hosts from the cached server list
        if (size == 0) {
            val cached = AppInfoHelper.loadServerList(App.getContext())
            val serverData: ServerData?
            if (ServerHolder.isValidServerData(cached)) {
                val decoded = StringCodec.decode(cached)
                serverData = n_2().b(ServerData::class.java, decoded) as ServerData
                if (serverData.ips != null) {
                    ipList.addAll(serverData.ips)
                }
            } else {
                serverData = null
            }
            if (serverData != null && serverData.gh_list != null) {
                for (ghHost in serverData.gh_list) {
                    ipList.add(IPEntity(ghHost))
                }
            }
            if (!TextUtils.isEmpty("")) {
                for (extraHost in "".split(",")) {
                    ipList.add(IPEntity(extraHost))
                }
            }
            if (!TextUtils.isEmpty("")) {
                for (extraHost in "".split(",")) {
                    ipList.add(IPEntity(extraHost))
                }
            }
        }

        if (ipIndex < ipList.size) {
            val host = ipList[ipIndex].host
            fetchFromHost(host)
            ipIndex++
        } else {
            ServerHolder.parseServerData(AppInfoHelper.loadServerList(App.getContext()))
            callback?.onFlagsChanged(true, true)
        }

        if (!("requestCancelledError" == error?.t)) {
            ReportSender.getInstance()
            System.currentTimeMillis()
        }
    }

    fun requestServers(callback: FlagListener) {
        this.callback = callback
        val shouldRefresh = isCacheStale()
        if (shouldRefresh) {
            var start =
                App.getContext().getSharedPreferences("servers_v2022", 0)
                    .getString("success_ip", "") ?: ""

            if (TextUtils.isEmpty(start)) {
                start = "203.0.113.10"
            }
            ipIndex = 0
            ipList.clear()
            System.currentTimeMillis()
            fetchFromHost(start)
        } else {
            ServerHolder.parseServerData(AppInfoHelper.loadServerList(App.getContext()))
            callback.onFlagsChanged(true, false)
        }
    }

    companion object {
        var instance: ServerListLoader? = null

        // The cached server list is considered stale after two minutes
        fun isCacheStale(): Boolean {
            val lastTime =
                App.getContext().getSharedPreferences("servers_v2022", 0).getLong("cacheTime", 0L)
            return System.currentTimeMillis() - lastTime >= 120000L
        }
    }
}
