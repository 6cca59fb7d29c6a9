/*
 * Periodically measures the bytes received and sent since the previous sample, by the service's
 * uid or by the whole device when uid is null, and when V2RayManager.mode is 1 reports the deltas
 * on the traffic reporter's scope with the IO dispatcher. The period is the remote config's metric
 * duration in seconds, re-read before every wait. The loop runs until the caller's scope is no
 * longer active. Baselines are kept on the TimerService, so each sample is measured against the
 * one before it.
 */
package app.vpn.service

import android.net.TrafficStats
import app.config.ConfigFetcher
import app.logging.AppLog
import app.vpn.manager.VpnManager
import app.device.ReportCoroutine
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.v2ray.services.TimerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TrafficMonitorJob(private val service: TimerService) {
    companion object {
        /** One traffic report of these byte counts, for the current server, on the app's reporter. */
        @JvmStatic
        fun report(rxDelta: Long, txDelta: Long) {
            val reporter = VpnManager.trafficReporter(App.getInstance())
            // A missing country entry sends an empty IP rather than skipping the report.
            val ipAddress = V2RayManager.countryInfo?.ip ?: ""

            AppLog.log("logTraffic logTraffic")

            reporter.launch(
                Dispatchers.IO,
                block = ReportCoroutine(rxDelta, txDelta, 0, ipAddress, reporter, null)
            )
        }
    }

    suspend fun run(scope: CoroutineScope) {
        // Waits until the configured report interval is available
        var duration: Int?
        while (true) {
            if (!scope.isActive) return

            duration = ConfigFetcher.loadAllConfigPrefix().api?.metric?.duration
            // A missing or zero duration counts as not configured, so polling continues once a
            // second.
            if (duration != null && duration != 0) break
            delay(1000L)
        }

        // The duration is in seconds, so 30 waits 30000 ms before the first sample.
        delay(duration!! * 1000L)

        while (true) {
            val uid = service.uid
            val rxBytes = if (uid != null) TrafficStats.getUidRxBytes(uid) else TrafficStats.getTotalRxBytes()
            val txBytes = if (uid != null) TrafficStats.getUidTxBytes(uid) else TrafficStats.getTotalTxBytes()
            // E.g. a count of 5000 with a baseline of 3000 gives 2000; the baseline then moves to
            // 5000 so each byte is counted once.
            val rxDelta = rxBytes - service.rxBaseline
            val txDelta = txBytes - service.txBaseline

            service.rxBaseline = rxBytes
            service.txBaseline = txBytes

            AppLog.log(
                "uid $uid rxBytes $rxDelta  txBytes $txDelta isActive V2RayServiceManager.connectStatus ${V2RayManager.mode} "
            )

            if (V2RayManager.mode == 1) {
                report(rxDelta, txDelta)
            }

            var nextDuration: Int?
            while (true) {
                if (!scope.isActive) return

                nextDuration = ConfigFetcher.loadAllConfigPrefix().api?.metric?.duration
                if (nextDuration != null && nextDuration != 0) break
                delay(1000L)
            }

            delay(nextDuration!! * 1000L)
        }
    }
}
