/*
 * Holds two callbacks for MainActivity, chosen by kind. Kind 0 reacts to V2Ray status codes,
 * storing each one in V2RayManager and StatusStore and then moving the UI. Any other kind opens
 * the app's page in the store app, falling back to the web page. Status 1 waits until the activity
 * is resumed before running the connected step.
 */
package app.vpn.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.coroutine.CommonUtils
import app.vpn.service.V2RayManager
import com.free.vpn.fastvpn.securevpn.App
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import status.StatusStore
import app.logging.AppLog

class StatusCallback(
    private val activity: MainActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val status = value as Int
                V2RayManager.mode = status
                StatusStore.status = status
                // Codes: 1 runs the connected step, 2 shows UI state 2, 0 shows idle, and 4 shows
                // idle and sends stop broadcasts. Any other code returns after being stored,
                // before App.setConnected(false).
                if (status == 1) {
                    activity.lifecycleScope.launchWhenResumed {
                        onV2RayConnected(activity)
                    }
                } else if (status == 2) {
                    activity.updateConnectionUi(2)
                } else {
                    if (status == 0) {
                        activity.updateConnectionUi(0)
                    } else {
                        if (status != 4) return
                        activity.updateConnectionUi(0)
                        // Code 4 also broadcasts code 4 on the service action and code 41 to
                        // activities.
                        CommonUtils.sendBroadcastIntent(activity, "com.v2ray.ang.action.service", 4, "")
                        CommonUtils.sendActivityBroadcast(activity, 41, "")
                    }
                    App.setConnected(false)
                }
            }
            else -> invoke(value as Number)
        }
    }

    /**
     * The value is unused; it only keeps this overload apart from invoke(Any?). The store app is
     * tried first, then the web URL. If neither resolves, nothing happens.
     */
    private fun invoke(value: Number) {
        try {
            val pkg = AppLog.appContext().packageName
            var intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "market://details?id=$pkg"
                )
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage("com.android.vending")
            if (intent.resolveActivity(activity.packageManager) == null) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse(
                    "https://play.google.com/store/apps/details?id=$pkg"
                )
                if (intent.resolveActivity(activity.packageManager) == null) return
            }
            activity.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}

/**
 * The V2Ray connection is up: as in private mode, the full-screen ad comes first and its close
 * (pendingAction 1) shows the connected view.
 */
internal suspend fun onV2RayConnected(activity: MainActivity) {
    // Set before setupAdsView so the ad's close handling finds it.
    activity.pendingAction = 1
    MainActivity.setupAdsView(activity)
    App.setConnected(true)
}
