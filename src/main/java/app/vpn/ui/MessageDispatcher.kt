/*
 * Handles Handler messages for three screens, chosen by kind. Kind 0 covers MainActivity's
 * connection states, kind 1 covers SpeedActivity's speed test, and any other kind covers
 * FreeServerFragment's server list. The target is cast on each message, so a kind that does not
 * match its target throws ClassCastException. Within each screen, message.what picks the step, and
 * unknown codes do nothing. The method always returns false, so the Handler's own handleMessage
 * runs afterwards.
 */
package app.vpn.ui

import android.content.Intent
import android.net.TrafficStats
import android.os.Build
import android.os.Handler
import android.os.Message
import android.widget.Toast
import app.serverlist.ServerHolder
import app.serverlist.SpeedTestTask
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import com.free.vpn.fastvpn.securevpn.activity.ServersActivity2
import com.free.vpn.fastvpn.securevpn.activity.SpeedActivity
import com.free.vpn.fastvpn.securevpn.connection.PrivateVpnService
import com.free.vpn.fastvpn.securevpn.databinding.ActivitySpeedBinding
import com.free.vpn.fastvpn.securevpn.entity.ServerEntity
import com.free.vpn.fastvpn.securevpn.fragment.FreeServerFragment
import java.util.Locale
import java.util.Timer
import tasks.ScheduledTask

class MessageDispatcher(
    private val target: Any,
    private val kind: Int,
) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                when (message.what) {
                    0 -> {
                        activity.updateConnectionUi(0)
                        activity.onDisconnected()
                    }
                    // This is a connect request and needs a chosen server. It resets the retry
                    // count, fills the server list, then starts PrivateVpnService with
                    // SERVICE_COMMAND 1.
                    1 -> if (ServerHolder.currentServer != null) {
                        activity.retryCount = 0
                        // When loaded, the whole fetched list is copied into a new list.
                        if (ServerHolder.loaded) {
                            val list = ArrayList<ServerEntity>()
                            ServerHolder.serverList = list
                            list.addAll(ServerHolder.serverData.servers)
                        } else {
                            // Otherwise it looks up the servers for the current country by its
                            // lowercased name. A missing key leaves serverList null.
                            val country = ServerHolder.currentServer!!.country
                            ServerHolder.serverList =
                                ServerHolder.serversByCountry[country.lowercase(Locale.getDefault())] as List<*>?
                        }
                        val intent = Intent(activity, PrivateVpnService::class.java)
                        intent.putExtra("SERVICE_COMMAND", 1)
                        try {
                            // From Android O a service started from here must be a foreground
                            // service. Start failures are swallowed with no change to the UI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity.startForegroundService(intent)
                            } else {
                                activity.startService(intent)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        Toast.makeText(activity, "Please choose a Server From ServerList", Toast.LENGTH_LONG).show()
                        activity.updateConnectionUi(0)
                    }
                    2 -> {
                        // Connected: the start time is kept in whole seconds, so 123456789 ms
                        // becomes 123456.
                        MainActivity.startTimeSeconds = System.currentTimeMillis() / 1000L
                        activity.updateConnectionUi(1)
                    }
                }
            }
            1 -> {
                val activity = target as SpeedActivity
                when (message.what) {
                    // The ping result arrives in message.obj, in milliseconds. The download test
                    // then starts, and SpeedTestTask is created only when none exists yet.
                    1 -> {
                        val binding = activity.binding as ActivitySpeedBinding
                        binding.tvPing.text = "${message.obj} ms"
                        if (activity.speedTestTask == null) {
                            activity.speedTestTask = SpeedTestTask(activity)
                        }
                        // Fresh baseline, so the first sample leaves out the time before the test.
                        activity.lastRxBytes = TrafficStats.getTotalRxBytes()
                        activity.lastTimeMillis = System.currentTimeMillis()
                        activity.speedTestTask?.execute("http://speedtest.tele2.net/1MB.zip")
                        // Old timers are cancelled before a new Timer is made, so only one sampler
                        // runs. Sampling starts after 200 ms and repeats every 500 ms.
                        activity.cancelTimers()
                        activity.timer = Timer()
                        val timerTask = ScheduledTask(activity, 3)
                        activity.speedTask = timerTask
                        activity.timer?.schedule(timerTask, 200L, 500L)
                    }
                    2 -> {
                        activity.currentTime = System.currentTimeMillis()
                        // lastRxBytes and lastTimeMillis are taken when a test starts, so each
                        // sample averages over the whole test so far.
                        val rxBytes = TrafficStats.getTotalRxBytes()
                        activity.currentRxBytes = rxBytes
                        // Bytes per second since the test started
                        val speed = (rxBytes - activity.lastRxBytes) * 1000.0f /
                            (activity.currentTime - activity.lastTimeMillis)
                        // Units step at 1024. For example, 3,000,000 bytes in 2000 ms gives
                        // 1,500,000 B/s, which is not below 1,048,576, so the text shows 1.43
                        // MB/s.
                        if (speed < 1024.0f) {
                            val binding = activity.binding as ActivitySpeedBinding
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            binding.tvDownload.text = String.format("%.2f", speed) + " B/s"
                        } else if (speed < 1048576.0f) {
                            val binding = activity.binding as ActivitySpeedBinding
                            binding.tvDownload.text = String.format("%.2f", speed / 1024.0f) + " KB/s"
                        } else {
                            val binding = activity.binding as ActivitySpeedBinding
                            binding.tvDownload.text = String.format("%.2f", speed / 1048576.0f) + " MB/s"
                        }
                        // The dial takes KB/s, so 1,500,000 B/s sets it to about 1464.8.
                        activity.binding.clockView.setCompleteDegree(speed / 1024)
                    }
                    3 -> {
                        // Test end: stops the sampler, clears isFlow and relabels the button for
                        // another run.
                        activity.cancelTimers()
                        // The last sample stays the baseline until the next test takes its own.
                        activity.lastRxBytes = activity.currentRxBytes
                        activity.lastTimeMillis = activity.currentTime
                        activity.isFlow = false
                        activity.binding.tvTest.setText(R.string.text_test_again)
                    }
                }
            }
            else -> {
                val fragment = target as FreeServerFragment
                when (message.what) {
                    // Server list fetched: redraw it and stop the pull-to-refresh spinner.
                    1 -> {
                        fragment.refreshServerList()
                        fragment.mRefreshLayout?.isRefreshing = false
                        if (fragment.isResumed) {
                            // Fails unless the host is a ServersActivity2; the activity itself is not used
                            fragment.activity as ServersActivity2
                        }
                    }
                    // Fetch failed: stop the spinner and tell the user to retry later.
                    2 -> {
                        fragment.mRefreshLayout?.isRefreshing = false
                        Toast.makeText(
                            fragment.context,
                            "Can not get ServerList, Please try again later.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
        return false
    }
}
