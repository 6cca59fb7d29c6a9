/*
 * If AppLog reports no connection, suspends two seconds, then calls the activity's checkUpdate.
 */
package app.vpn.ui

import app.logging.AppLog
import com.free.vpn.fastvpn.securevpn.activity.MainActivity
import kotlinx.coroutines.delay

open class ConnectTimeoutChecker(private val activity: MainActivity) {
    suspend fun check() {
        if (!AppLog.isConnected()) {
            delay(2000L)
            activity.checkUpdate()
        }
    }
}
