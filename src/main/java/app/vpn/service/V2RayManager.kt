/*
 * Process-wide holder for the V2Ray core point, the service it drives and the shared traffic
 * state. serviceRef must hold the service before startV2Ray or stopService do anything. startV2Ray
 * launches a start task on the IO dispatcher only while the core is not running.
 * startTrafficMonitor polls stats every 3 seconds through a single rx subscription, which
 * stopService cancels. appendTrafficLine formats the resulting speeds into tab-padded lines.
 */
package app.vpn.service

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.config.ServiceHandle
import app.config.SharedProvider
import app.vpn.util.StringHelper
import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import rx.Observable
import rx.Subscription
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

object V2RayManager {
    @JvmField
    var countryInfo: CountryIPAddressBean? = null

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var serviceRef: SoftReference<ServiceHandle>? = null
    @JvmField
    var lastTimestamp: Long = 0
    @JvmField
    var mode: Int = 0
    @JvmField
    var retryCount: Int = 0
    var subscription: Subscription? = null

    /**
     * Created when the object is first used; the boolean argument is true on API 25 and later.
     */
    @JvmField
    val point: V2RayPoint =
        Libv2ray.newV2RayPoint(V2RayCallbacks(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
    @JvmField
    val receiver = V2RayReceiver()

    @JvmField
    val mmkv = lazy { SharedProvider.settingPrefs.openStore() }
    @JvmField
    val maxRetries: Int = 3

    @JvmField
    val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    val handler: Handler by handlerLazy

    @JvmStatic
    fun stopService() {
        // Does nothing if the service was never set or its soft reference was cleared.
        val service = serviceRef?.get() ?: return

        (service as V2RayVpnService).stopForeground(true)
        handler.removeCallbacksAndMessages(null)
        // The stats subscription ends with the core, so the next start subscribes again.
        subscription?.unsubscribe()
        subscription = null
    }

    @JvmStatic
    fun startV2Ray(connectionMode: Int, configJson: String) {
        val service = (serviceRef?.get() ?: return) as V2RayVpnService

        if (point.isRunning) return

        GlobalScope.launch(Dispatchers.IO, block = V2rayStartTask(configJson, connectionMode, service, null) as suspend CoroutineScope.() -> Unit)
    }

    @JvmStatic
    fun startTrafficTimer() {
        if (serviceRef?.get() != null && point.isRunning) {
            GlobalScope.launch(Dispatchers.Default, block = V2rayStopTask(null) as suspend CoroutineScope.() -> Unit)
        }
    }

    @JvmStatic
    fun startTrafficMonitor() {
        // A non-null subscription means a monitor is already running, so repeated calls do not
        // stack timers.
        if (subscription != null) return
        if (!point.isRunning) return

        val lastIdle = Ref.BooleanRef()
        val unit = TimeUnit.SECONDS

        // The tag list is null, so each tick can add only the "no tag" and direct lines; lastIdle
        // persists across ticks.
        val action = TrafficStatsFunction(0, null, lastIdle)
        subscription = Observable.interval(3, unit).subscribe { action(it) }
    }

    @JvmStatic
    fun appendTrafficLine(accumulator: StringBuilder, name: String?, uplinkSpeed: Double, downlinkSpeed: Double) {
        val tag = name ?: "no tag"
        val maxChars = 6
        // Names are cut to 6 characters, and the loop adds (6 - length) / 2 + 1 tabs, e.g.
        // "direct" gets 1 tab and "us" gets 3.
        val trimmedName = tag.substring(0, minOf(tag.length, maxChars)).toString()

        accumulator.append(trimmedName)
        for (tabs in trimmedName.length..maxChars step 2) {
            accumulator.append("\t")
        }

        accumulator.append("•  ${StringHelper.formatSpeed(uplinkSpeed.toLong())}↑  ${StringHelper.formatSpeed(downlinkSpeed.toLong())}↓\n")
    }
}
