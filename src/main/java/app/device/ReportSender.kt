/*
 * Sends one report as an HTTP GET and retries after network failures. run picks a server from a
 * JSON list stored under KEY_LOG_URL_SERVER. On a retry it first waits an exponential delay. It
 * then builds a query from the owner's fields plus info and executes the request synchronously. On
 * IOException it hands the next attempt to owner.sendLog.
 */
package app.device

import app.config.ConfigFetcher
import app.logging.AppLog
import app.storage.KvStore

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.net.URLEncoder

import kotlin.math.pow

import kotlinx.coroutines.delay

import okhttp3.Request

class ReportSender(private val owner: ReportManager, private val retryCount: Int, private val info: String) {
    suspend fun run() {
        val logPrefix = "!" + "logServersJson" + " "
        val logServersJson = KvStore.getInstance().getString("KEY_LOG_URL_SERVER")
        val logLine = logPrefix + logServersJson
        AppLog.log(logLine)

        try {
            // With no stored list, or when parsing or indexing throws (for example on an empty
            // JSON array), owner.reportUrl keeps its previous value.
            if (logServersJson == null || logServersJson.isEmpty()) {
            } else {
                val listType = object: TypeToken<MutableList<String?>?>() {}.type
                val urlList: MutableList<String?> = if (logServersJson.isEmpty()) { mutableListOf() } else
                {Gson().fromJson<MutableList<String?>>(logServersJson, listType)}
                // Shuffling and then taking index 0 gives a random server on each run.
                urlList.shuffle() // 打乱顺序，随机取一个
                owner.reportUrl = urlList[0]
            }
        } catch (e: Exception) {
        }

        // 重试机制：第 n 次重试前等待 2^(n-1) 秒
        if (retryCount > 0) {
            // retryCount values 1, 2 and 3 give delays of 1000, 2000 and 4000 ms.
            val sleepTime = 2.0.pow((retryCount - 1).toDouble()).toInt() * 1000L
            delay(sleepTime)
        }

        val imei = ConfigFetcher.lazyClient.value as String

        // Each value is URL-encoded as UTF-8, so characters such as spaces or & in info cannot
        // break the query string.
        val url = owner.reportUrl + "?" + "imei=" + URLEncoder.encode(imei, "UTF-8") + "&country=" +
                URLEncoder.encode(owner.language, "UTF-8") + "&lang=" + URLEncoder.encode(owner.langCode, "UTF-8") +
                "&mobile=" + URLEncoder.encode(owner.region, "UTF-8") + "&pk=" + URLEncoder.encode(owner.packageName, "UTF-8") +
                "&version=" + URLEncoder.encode(owner.versionName, "UTF-8") + "&info=" + URLEncoder.encode(info, "UTF-8")

        val c = Request.Builder()
        c.url(url)
        val logRequest = c.build()

        try {
            // Only the status code is read and then discarded, and use closes the response. Error
            // statuses are not retried; only an IOException is.
            owner.httpClient.newCall(logRequest).execute().use { response -> response.code }
        } catch (e: IOException) {
            AppLog.log("log message IOException  $e")

            // 最多重试三次
            if (retryCount < 3) {
                owner.sendLog(retryCount + 1, info)
            }
        }
    }
}
