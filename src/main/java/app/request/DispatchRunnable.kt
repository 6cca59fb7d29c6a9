/*
 * Drives several once-a-second tick loops with one Runnable that re-posts itself after each run:
 * an exit-screen countdown, an ad skip countdown, a loading delay that then opens the main screen,
 * and a repeating notification refresh. The kind chosen at construction decides which branch runs
 * and how target is cast.
 */
package app.request

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.view.View
import app.storage.KvStore
import com.free.vpn.fastvpn.securevpn.R
import com.free.vpn.fastvpn.securevpn.activity.ExitActivity
import com.free.vpn.fastvpn.securevpn.activity.FullScreenAdActivity
import com.free.vpn.fastvpn.securevpn.activity.LoadingActivity
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import com.free.vpn.fastvpn.securevpn.databinding.ActivityExitBinding
import app.vpn.service.NotificationHelper
import app.vpn.service.V2RayManager

// kind selects which target's work run() performs
class DispatchRunnable : Runnable {
    val kind: Int
    val target: Any

    /**
     * target must match kind (ExitActivity for 4, FullScreenAdActivity for 5, LoadingActivity for
     * 6, a Service for 7), or run() throws ClassCastException at the cast.
     */
    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        val dispatch: DispatchRunnable = this
        when (dispatch.kind) {
            4 -> {
                val ea = target as ExitActivity
                // The count drops before the check, so a start of 3 shows 2 and then 1, and the
                // third tick hides the timer and shows the close button.
                ea.secondsLeft--
                if (ea.secondsLeft > 0) {
                    // Re-posting only while the count is positive is what ends the loop; the zero
                    // branch posts nothing.
                    ea.handler.postDelayed(dispatch, 1000)
                    (ea.binding
                            as ActivityExitBinding)
                            .tvTimer
                            .text = "${ea.secondsLeft}"
                } else {
                    (ea.binding
                            as ActivityExitBinding)
                            .tvTimer
                            .visibility =
                            View.GONE
                    (ea.binding
                            as ActivityExitBinding)
                            .ivClose
                            .visibility =
                            View.VISIBLE
                }
            }
            5 -> {
                val fs = target as FullScreenAdActivity
                fs.skipSeconds--
                if (fs.skipSeconds > 0) {
                    fs.handler.postDelayed(dispatch, 1000)
                    fs.timerText.text = "${fs.skipSeconds}"
                } else {
                    fs.progressBar.visibility = View.GONE
                    fs.timerText.text =
                            "   Skip  "
                    fs.timerText.setBackgroundResource(R.drawable.bg_skip)
                    // The activity becomes the click listener only after the countdown, so the
                    // skip label cannot be tapped earlier.
                    fs.timerText.setOnClickListener(fs)
                }
            }
            6 -> {
                val la = target as LoadingActivity
                // Starting from 0, the tenth tick reaches 10 and opens MainActivity.
                la.counter++
                if (la.counter < 10) {
                    la.delayHandler?.postDelayed(dispatch, 1000)
                } else if (la.delayHandler != null) {
                    la.startActivity(
                            Intent(la, MainActivity::class.java)
                    )
                    la.finish()
                }
            }
            7 -> {
                if (KvStore.getInstance().prefs.getBoolean(
                                "SETTING_NOTIFICATION_OPEN",
                                false
                        )
                ) {
                    // The shared helper is created lazily on first use and reused on later ticks.
                    if (NotificationHelper.instance == null) {
                        NotificationHelper.instance =
                                NotificationHelper()
                    }
                    val helper = NotificationHelper.instance!!
                    val s = dispatch.target as Service
                    val notification: Notification = helper.buildNotification(s)
                    val mgr = s.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // A fixed id of 1, the foreground id, makes each tick replace the same notification instead of
                    // stacking new ones.
                    mgr.notify(1, notification)
                }
                // This runs whether or not the setting is on, so the loop never stops here and a
                // change to the setting takes effect on the next tick.
                V2RayManager.handlerLazy.value.postDelayed(
                        dispatch,
                        1000
                )
            }
            else -> {
            }
        }
    }
}
