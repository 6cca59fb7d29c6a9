package app.vpn.service

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.vpn.core.LazyInitializers
import app.vpn.core.ServiceControl
import app.vpn.util.StringHelper
import com.free.vpn.fastvpn.securevpn.entity.v2ray.CountryIPAddressBean
import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

object V2RayManager {
    var countryInfo: CountryIPAddressBean? = null

    @SuppressLint("StaticFieldLeak")
    var service: SoftReference<ServiceControl>? = null
    var lastTimestamp: Long = 0
    var mode: Int = 0
    var retryCount: Int = 0
    var subscription: e6.e_2? = null

    val point: V2RayPoint =
        Libv2ray.newV2RayPoint(V2RayCallbacks(), Build.VERSION.SDK_INT >= 25)
    val receiver = V2RayReceiver()

    init {
        lazy(LazyInitializers.PRELOAD)
    }

    val cached = lazy(LazyInitializers.CACHED)
    val maxRetries: Int = 3

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun stopService() {
        val service = service?.get() ?: return

        (service as V2RayVpnService).stopForeground(true)
        // Clears every pending callback on the main-thread handler, not only this object's own.
        handler.removeCallbacksAndMessages(null)
    }

    @JvmStatic
    fun startV2Ray(connectionMode: Int, configJson: String) {
        val service = (service?.get() ?: return) as V2RayVpnService

        // A running core is not started again. Startup itself runs later on the IO dispatcher.
        if (point.isRunning) return

        GlobalScope.launch(Dispatchers.IO, block = StartV2RayTask(configJson, connectionMode, service, null))
    }

    @JvmStatic
    fun startTrafficTimer() {
        if (service?.get() != null && point.isRunning) {
            GlobalScope.launch(Dispatchers.Default, block = TrafficTimerTask(null))
        }
    }

    @JvmStatic
    fun startTrafficMonitor() {
        // Only one subscription is kept; later calls return while one is stored.
        if (subscription != null) return
        if (!point.isRunning) return

        val lastIdle = Ref.BooleanRef()
        val unit = TimeUnit.SECONDS

        // Obtains the shared scheduler holder, publishing a new one if none exists yet
        var schedulers: n6.a_2
        // The first holder published wins. A thread that loses the compare-and-set shuts down the
        // schedulers it made, then loops to read the winner.
        while (true) {
            val reference = n6.a_2.d
            val current = reference.get() as n6.a_2?
            if (current != null) {
                schedulers = current
                break
            }
            schedulers = n6.a_2()
            if (reference.compareAndSet(null, schedulers)) break
            // Another thread published first: shut the unused holder down and retry
            synchronized(schedulers) {
                val first: Any? = schedulers.a
                if (first is i6.r_2) first.shutdown()
                val second: Any? = schedulers.b
                if (second is i6.r_2) second.shutdown()
                val third: Any? = schedulers.c
                if (third is i6.r_2) third.shutdown()
            }
        }

        val scheduler: i6.i_2 = schedulers.a
        var onSubscribe: e6.a_2? = h6.b(unit, scheduler)
        val onCreate = y.a_2.f
        // An installed hook may replace onSubscribe, so the null check below runs after it.
        if (onCreate != null) {
            onSubscribe = onCreate.i(onSubscribe) as e6.a_2?
        }
        val observable = e6.b(onSubscribe)
        val actionSubscriber = k6.a_2(androidx.activity.result.a_2(TrafficStatsFunction(0, null, lastIdle), 2))
        var subscriber: e6.d_2 = actionSubscriber
        var result: e6.e_2 = subscriber
        if (onSubscribe == null) {
            throw IllegalStateException("onSubscribe function can not be null.")
        }
        if (subscriber !is l6.a_2) {
            subscriber = l6.a_2(actionSubscriber)
            result = subscriber
        }
        try {
            y.a_2.d(observable, onSubscribe).a(subscriber)
            val onReturn = y.a_2.i
            if (onReturn != null) {
                result = onReturn.i(result) as e6.e_2
            }
        } catch (e: Throwable) {
            d5.x_2.w(e)
            if (subscriber.a()) {
                val onError = y.a_2.j
                y.a_2.c(if (onError != null) onError.e(e) as Throwable else e)
            } else {
                try {
                    val onError = y.a_2.j
                    subscriber.b(if (onError != null) onError.e(e) as Throwable else e)
                } catch (e2: Throwable) {
                    d5.x_2.w(e2)
                    val failure = f6.d_2(
                        "Error occurred attempting to subscribe [" + e.message +
                            "] and then again while trying to pass to onError.",
                        e2
                    )
                    y.a_2.j?.e(failure)
                    throw failure
                }
            }
            // On failure a placeholder is stored, so later calls still return early.
            result = f2.g_2.g
        }
        subscription = result
    }

    @JvmStatic
    fun appendTrafficLine(accumulator: StringBuilder, name: String?, uplinkSpeed: Double, downlinkSpeed: Double) {
        // Names are cut to 6 characters and padded with tabs from the cut length to 6 in steps of
        // 2. Lengths 5 and 6 give 1 tab, 3 and 4 give 2, and an empty name gives 4.
        val tag = name ?: "no tag"
        val maxChars = 6
        val trimmedName = tag.substring(0, minOf(tag.length, maxChars)).toString()

        accumulator.append(trimmedName)
        for (tabs in trimmedName.length..maxChars step 2) {
            accumulator.append("\t")
        }

        // Speeds are truncated to whole numbers before formatting.
        accumulator.append("•  ${StringHelper.formatSpeed(uplinkSpeed.toLong())}↑  ${StringHelper.formatSpeed(downlinkSpeed.toLong())}↓\n")
    }
}
