/*
 * Moves the IP lookup onto the IO dispatcher and wraps it as a launch block for IPLocActivity.
 */
package app.vpn.ui

import com.free.vpn.fastvpn.securevpn.activity.IPLocActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchIpInfo(activity: IPLocActivity) {
    withContext(Dispatchers.IO) {
        fetchIpInfo(activity)
    }
}

/** The launch block IPLocActivity starts in its lifecycle scope: runs launchIpInfo. */
class IpInfoLauncher(private val activity: IPLocActivity, unused: Continuation<*>?) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts launchIpInfo under the given completion without interception. It returns
     * COROUTINE_SUSPENDED while suspended, or the result if it finishes at once.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { launchIpInfo(activity) }.startCoroutineUninterceptedOrReturn(completion)
}
