package actions

import com.free.vpn.fastvpn.securevpn.activity.DisconnectActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Lets the disconnect animation run, then asks for the full-screen ad. Its close, or the timeout if
 * it never closes, runs onAdClosed, which opens the report.
 */
class DisconnectTask(private val activity: DisconnectActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        activity.handler.postDelayed(activity.timeoutRunnable, 10000)
        activity.showInterstitialAd()
    }
}
