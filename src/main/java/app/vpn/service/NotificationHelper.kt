/*
 * Builds the ongoing notification for a service, with a fixed title, a tap action that opens
 * MainActivity, and text that follows VpnManager's current status at the moment of the call. On
 * Android O and later it registers the notification channel once per helper instance and uses a
 * channel-bound builder. On older versions it uses a builder without a channel. Each call replaces
 * the stored builder, so the returned notification reflects only the latest status.
 */
package app.vpn.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.vpn.core.ConnectStatus
import app.vpn.manager.VpnManager
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import com.free.vpn.fastvpn.securevpn.v2ray.services.TimerService
import android.app.NotificationChannel

class NotificationHelper {
    var compatBuilder: NotificationCompat.Builder? = null
    var legacyBuilder: NotificationCompat.Builder? = null
    /**
     * Set once the channel is registered, so later calls on the same instance skip creating it; a
     * fresh helper instance calls createNotificationChannel again.
     */
    var isChannelCreated: Boolean = false

    fun buildNotification(timerService: Service): Notification {
        val pendingIntent: PendingIntent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder's channel id must match the channel registered below, or the
            // notification is not shown on O and later.
            compatBuilder = NotificationCompat.Builder(
                timerService,
                "free.vpn.filter.freely.vproject"
            )
            if (!this.isChannelCreated) {
                val notificationChannel = NotificationChannel(
                    "free.vpn.filter.freely.vproject", "Accelerating", NotificationManager.IMPORTANCE_LOW
                )
                val notificationManager =
                    timerService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
                this.isChannelCreated = true
            }
            // Request code 0 with the same Intent on every call, so repeated builds point at the
            // same activity launch.
            pendingIntent = PendingIntent.getActivity(
                timerService,
                0,
                Intent(timerService, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            compatBuilder!!.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Accelerating")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)

            // Any status other than connecting or connected leaves the text unset, so only the
            // title shows.
            when (VpnManager.currentStatus()) {
                ConnectStatus.CONNECTING -> compatBuilder!!.setContentText("Connecting...")
                ConnectStatus.CONNECTED -> {
                    val buildTrafficText = buildTrafficText()
                    compatBuilder!!.setContentText(buildTrafficText)
                }
                else -> {}
            }
            return compatBuilder!!.build()
        }

        pendingIntent = PendingIntent.getActivity(
            timerService,
            0,
            Intent(timerService, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The channel-less builder is used only below O, where channels do not exist.
        legacyBuilder = NotificationCompat.Builder(timerService)
        legacyBuilder!!.setContentTitle("Accelerating")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)

        when (VpnManager.currentStatus()) {
            ConnectStatus.CONNECTING -> legacyBuilder!!.setContentText("Connecting...")
            ConnectStatus.CONNECTED -> legacyBuilder!!.setContentText(buildTrafficText())
            else -> {}
        }
        return legacyBuilder!!.build()
    }

    companion object {
        @JvmField
        var instance: NotificationHelper? = null

        /**
         * Reads the speeds straight from TimerService's shared fields, e.g. 12 and 340 give
         * "Upload : 12KB/s, Download: 340KB/s".
         */
        @JvmStatic
        fun buildTrafficText(): String =
            "Upload : ${TimerService.uploadSpeed}KB/s, Download: ${TimerService.downloadSpeed}KB/s"
    }
}
