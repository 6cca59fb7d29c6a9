package app.device

import android.content.Context
import android.content.pm.PackageManager
import app.config.ConfigFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Sends log lines (the traffic report among them) to the backend's log URL: the config's metric URL,
 * or a random one of KEY_LOG_URL_SERVER (chosen by ReportSender for each send).
 */
class ReportManager(context: Context) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    var reportUrl: String? = ConfigFetcher.loadAllConfigPrefix().api?.metric?.url ?: ConfigFetcher.backendUrl("/log.php")
    val language: String = Locale.getDefault().language
    val langCode: String = Locale.getDefault().toLanguageTag()
    val region: String = Locale.getDefault().country
    val packageName: String = context.packageName
    val versionName: String = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    fun sendLog(retry: Int, info: String) {
        launch { ReportSender(this@ReportManager, retry, info).run() }
    }
}
