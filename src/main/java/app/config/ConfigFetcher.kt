package app.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.logging.AppLog
import app.storage.KvStore
import app.vpn.manager.VpnManager
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.entity.AdsData
import com.free.vpn.fastvpn.securevpn.entity.v2ray.AllConfigPrefixBean
import com.free.vpn.fastvpn.securevpn.entity.v2ray.Api
import com.free.vpn.fastvpn.securevpn.entity.v2ray.ServicesUrlBean
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The app's client for its backend: V2Ray service groups and configs, the version, report and ad
 * settings, the IP lookup and the common request parameters. The backend is the host the server
 * list last answered from (prefs "servers_v2022" key "success_ip", else the host ServerListLoader
 * starts with), then the prefixes the backend listed with the service groups.
 */
object ConfigFetcher {
    private const val FIRST_HOST = "203.0.113.10"

    @JvmField
    var latestVersion: String = ""

    @JvmField
    var forceUpdate: Boolean? = null

    // Connectivity-probe URLs from the backend config; before it arrives probeUrls is used.
    @JvmField
    var detectionServers: List<String>? = null

    @JvmField
    var probeUrls: List<String> = listOf("http://$FIRST_HOST/generate_204")

    @Suppress("UNCHECKED_CAST")
    val lazyParams: Lazy<Map<String, Any>> = lazy { SharedProvider.commonParams.invoke() as Map<String, Any> }

    val lazyClient: Lazy<Any?> = lazy(SharedProvider.deviceUuid)

    @JvmField
    val defaultClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    val language: String get() = Locale.getDefault().language

    val packageName: String get() = App.getContext().packageName

    val appVersion: String
        get() = try {
            App.getContext().packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    // Sent as "country" with the common parameters (SharedProvider); the device's id is lazyClient.
    val deviceId: String get() = AppLog.getCountryBasedOnSimCardOrNetwork(App.getContext())

    private var configJson: String? = null
    private var configBean: AllConfigPrefixBean? = null

    private fun prefixes(): List<String> {
        val saved = App.getContext().getSharedPreferences("servers_v2022", Context.MODE_PRIVATE).getString("success_ip", "")
        val first = if (saved.isNullOrEmpty()) FIRST_HOST else saved
        val list = arrayListOf(Regex("^https?://[^/]+").find(first)?.value ?: "http://$first")
        groups()?.prefixes?.let { list.addAll(it) }
        return list.distinct()
    }

    @JvmStatic
    fun backendUrl(path: String): String = prefixes()[0] + path

    /** The first non-empty answer of the backend hosts in turn to a GET (or form POST) of [path], or null. */
    fun requestFromHosts(path: String, post: Boolean, params: Map<String, Any>): String? {
        for (prefix in prefixes()) {
            val url = (prefix + path).toHttpUrlOrNull() ?: continue
            val request = if (post) {
                val form = FormBody.Builder()
                params.forEach { (k, v) -> form.add(k, v.toString()) }
                Request.Builder().url(url).post(form.build()).build()
            } else {
                val query = url.newBuilder()
                params.forEach { (k, v) -> query.addQueryParameter(k, v.toString()) }
                Request.Builder().url(query.build()).build()
            }
            try {
                defaultClient.newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && !body.isNullOrEmpty()) return body
                }
            } catch (e: IOException) {
            }
        }
        return null
    }

    /** Version, report and probe settings; the reply is kept for [loadAllConfigPrefix]. */
    fun fetchConfig() {
        val body = requestFromHosts("/getConfig", false, lazyParams.value) ?: return
        try {
            val json = JSONObject(body)
            latestVersion = json.optString("version", latestVersion)
            forceUpdate = json.optBoolean("force_update", false)
            ReportConfig.getInstance().mode = json.optInt("report", 0)
            json.optJSONArray("detection")?.let { a -> detectionServers = List(a.length()) { a.getString(it) } }
            json.optJSONArray("log_servers")?.let { KvStore.getInstance().putString("KEY_LOG_URL_SERVER", it.toString()) }
            KvStore.getInstance().putString("key_all_config", body)
        } catch (e: JSONException) {
        }
    }

    @JvmStatic
    fun loadAllConfigPrefix(): AllConfigPrefixBean {
        val stored = KvStore.getInstance().getString("key_all_config")
        if (configBean == null || stored != configJson) {
            val parsed = try {
                Gson().fromJson(stored, AllConfigPrefixBean::class.java)
            } catch (e: JsonParseException) {
                null
            }
            configBean = parsed ?: AllConfigPrefixBean(Api(null))
            configJson = stored
        }
        return configBean!!
    }

    /** The ad settings go to the key-value store's ad_data, then into the ad managers. */
    fun fetchAds() {
        val body = requestFromHosts("/getAds", false, lazyParams.value) ?: return
        try {
            Gson().fromJson(body, AdsData::class.java) ?: return
        } catch (e: JsonParseException) {
            return
        }
        KvStore.getInstance().putString("ad_data", body)
        Handler(Looper.getMainLooper()).post { VpnManager.getInstance().loadAds(App.getContext()) }
    }

    private fun parseGroups(json: String?): ServicesUrlBean? = try {
        Gson().fromJson(json, ServicesUrlBean::class.java)
    } catch (e: JsonParseException) {
        null
    }

    private fun groups(): ServicesUrlBean? = parseGroups(KvStore.getInstance().getString("key_config_group_json_2"))

    /** The V2Ray service groups, also kept as key_config_group_json_2 for the next start. */
    fun fetchServiceGroups(): ServicesUrlBean? {
        val body = requestFromHosts("/getServiceGroups", false, lazyParams.value) ?: return null
        val groups = parseGroups(body) ?: return null
        KvStore.getInstance().putString("key_config_group_json_2", body)
        return groups
    }

    @JvmStatic
    fun getCountryForGroup(id: Int): String? = groups()?.serviceGroups?.firstOrNull { it.id == id }?.country

    /** The lookup service's answer (ip-api.com JSON) for the address [client] is seen from. */
    fun fetchIpInfo(client: OkHttpClient): String? {
        client.newCall(Request.Builder().url("http://ip-api.com/json").build()).execute().use { response ->
            return if (response.isSuccessful) response.body?.string() else null
        }
    }

    // The key of the bundled encrypted config (R.raw.loacal_config) stays hidden: none is given.
    @JvmStatic
    fun getSecretKey(): String = ""
}
