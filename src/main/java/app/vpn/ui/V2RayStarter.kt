/*
 * Starts a V2Ray connection from MainActivity in a fixed order: notify the app by broadcast,
 * obtain a config JSON, send a start_connect log, give each socks inbound a new port, then launch
 * the VPN service with that config. The config comes from the first usable of three sources: the
 * /getService reply for activity.serviceId, the string stored under key_config_json, or the
 * bundled raw resource decrypted with the first 32 bytes of the secret key. The network request
 * and log run on Dispatchers.Default, while the toast and the service start run in the caller's
 * context. The pref_mode setting in V2RayManager's store picks the service class.
 */
package app.vpn.ui

import android.content.Intent
import app.config.ConfigFetcher
import app.crypto.AppUtils
import app.logging.AppLog
import app.storage.KvStore
import app.vpn.service.BaseVpnService
import app.vpn.manager.VpnManager
import app.vpn.service.V2RayManager
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.net.ServerSocket

open class V2RayStarter(private val activity: MainActivity) {
    /**
     * Errors in the broadcast, port lookup, JSON rewrite and service start are caught and logged
     * or printed, so start continues past each of them.
     */
    suspend fun start() {
        // Gửi broadcast (key 11) trong nội bộ app
        try {
            val startBroadcast = Intent()
            startBroadcast.action = "com.v2ray.ang.action.activity"
            startBroadcast.setPackage("com.free.vpn.fastvpn.securevpn")
            startBroadcast.putExtra("key", 11)
            // The cast picks the Serializable overload of putExtra, so the content extra is stored
            // as a Serializable.
            startBroadcast.putExtra("content", "" as Serializable)
            activity.sendBroadcast(startBroadcast)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Lấy configJson từ server
        val realConfigJson = withContext(Dispatchers.Default) {
            // Tạo params map với group và vip
            val paramsMap: MutableMap<String, Any> = LinkedHashMap()
            paramsMap["group"] = activity.serviceId
            paramsMap["vip"] = 0
            AppLog.log("isVip " + 0)
            val baseParams: Map<String, Any> = ConfigFetcher.lazyParams.value
            val params = java.util.LinkedHashMap(baseParams)
            // The request values are added after the base params, so they win on a clash; a base
            // vip of 1 ends up as 0.
            params.putAll(paramsMap)
            ConfigFetcher.requestFromHosts("/getService", true, params)
        }

        // A null or empty reply counts as no server config and sends control to the stored and
        // bundled fallbacks.
        val isRealFromApi = !realConfigJson.isNullOrEmpty()

        val realOrTempConfigJson = if (isRealFromApi) {
            AppLog.log("load config from server")
            activity.serviceId
            realConfigJson!!
        } else {
            // Lấy config đã lưu
            val encryptedConfig = KvStore.getInstance().getString("key_config_json")
            AppLog.log("load config from sp")
            if (!encryptedConfig.isNullOrEmpty()) encryptedConfig else {
                // Lấy từ resource
                AppLog.log("load config from local")
                val stringBuilder = java.lang.StringBuilder()
                val inputStream = App.instance.resources.openRawResource(R.raw.loacal_config)
                try {
                    val bufferedReader =
                        BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        // readLine drops line terminators, so the text built here is every
                        // resource line joined with no separators.
                        stringBuilder.append(line) // Đọc toàn bộ
                    }
                    bufferedReader.close()
                    inputStream.close()
                } catch (e: FileNotFoundException) {
                    AppLog.log("error $e")
                    e.printStackTrace()
                } catch (e: IOException) {
                    AppLog.log("error $e")
                    e.printStackTrace()
                }
                val rawConfig = stringBuilder.toString()
                // Without a key of 32 bytes, or when decryption fails, there is no config: the service
                // then reports the failed start (key 32).
                val key = ConfigFetcher.getSecretKey().toByteArray()
                // The length counts UTF-8 bytes of the key string: a 40-byte key is cut to its
                // first 32 bytes, and a 31-byte key yields a null config.
                if (key.size < 32) null else AppUtils.decryptString(
                    rawConfig,
                    key.copyOfRange(0, 32)
                )
            }
        }

        // Gửi start_connect
        val connectContent =
            java.lang.String.format("start_connect,%s,%s", "AS", "0.0.0.0")
        withContext(Dispatchers.Default) {
            sendStartConnect(connectContent)
        }

        val serverId = activity.serviceId
        val mmkv = V2RayManager.mmkv.value
        // The toast appears only when the store exists; pref_proxy_sharing_enabled swaps the
        // normal start text for a proxy-sharing warning.
        mmkv?.let {
            activity.showToast(
                if (it.decodeBool("pref_proxy_sharing_enabled"))
                    R.string.toast_warning_pref_proxysharing_short
                else R.string.toast_services_start
            )
        }

        var configJson = realOrTempConfigJson
        AppLog.log("startV2Ray configJson \n " + configJson)

        // Gán port động cho từng inbound socks
        try {
            // Parse configJson thành JSONObject
            val jsonObject = JSONObject(configJson ?: "")
            // Lấy mảng inbounds
            val inbounds = jsonObject.getJSONArray("inbounds")

            // Lặp qua từng inbound
            for (i in 0 until inbounds.length()) {
                val inbound = inbounds.getJSONObject(i)
                val protocol = inbound.getString("protocol")

                // Only socks inbounds get a new port, and any other protocol keeps the port it
                // had.
                if (protocol == "socks") {
                    // Tìm port động
                    val port = try {
                        val socket =
                            ServerSocket(0) // Sử dụng 0 để lấy cổng động từ hệ điều hành
                        val port = socket.localPort
                        try {
                            socket.reuseAddress =
                                true // Cho phép tái sử dụng cổng ngay sau đóng socket (ngăn chờ TIME_WAIT)
                            socket.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        port
                    } catch (e: IOException) {
                        e.printStackTrace()
                        0 // Trả về 0 nếu không tìm được cổng
                    }

                    // Cập nhật port mới vào inbound
                    inbound.put("port", port)
                }
            }

            // Convert JSONObject back to string
            configJson = jsonObject.toString()
        } catch (e: JSONException) {
            // On a JSON error the loop stops and configJson keeps the text it had before the
            // rewrite, dropping any ports already changed in the object.
            AppLog.log("JSONException when parsing configJson: " + e.message)
            e.printStackTrace()
        }

        // Log configJson sau khi update
        AppLog.log("startV2Ray portConfigJson \n " + configJson)

        // Start service
        val startServiceClass: Class<*>? = if (
            (V2RayManager.mmkv.value?.decodeString("pref_mode") ?: "VPN") == "VPN"
        ) {
            // A missing store or pref_mode defaults to VPN mode and V2RayVpnService; any other
            // mode value starts BaseVpnService.
            V2RayVpnService::class.java
        } else {
            BaseVpnService::class.java
        }

        val i = Intent(activity.applicationContext, startServiceClass)
        i.putExtra("service_id", serverId)
        i.putExtra("key_config_param_json", configJson)
        AppLog.log("start V2RayVpnService " + serverId + " " + Thread.currentThread())
        try {
            // A failed start is only logged, so start returns normally either way.
            activity.startService(i) // Start service
        } catch (e: Exception) {
            AppLog.log("Exception when starting service: " + e.message)
        }
    }
}

/**
 * Reports a connection event ("start_connect,<area>,<ip>") to the backend's log.
 */
internal fun sendStartConnect(content: String) {
    // The reporter is fetched for App.instance on each call, and every event sent through here
    // uses the same log type 0.
    VpnManager.trafficReporter(App.instance).sendLog(0, content)
}
