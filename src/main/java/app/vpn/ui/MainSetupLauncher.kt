/*
 * Runs the main screen setup on the IO dispatcher: ad and config fetches, then the update check.
 */
package app.vpn.ui

import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchMainSetup(activity: MainActivity) {
    withContext(Dispatchers.IO) {
        setupMain(activity)
    }
}
