package connect

import com.free.vpn.fastvpn.securevpn.activity.ConnectingActivity

/**
 * MainViewModel states (VpnEventReceiver): 1 connected, 4 failed to start. Connected asks for the
 * full-screen ad, whose close (or the timeout) ends the screen; failed ends it at once.
 */
class ConnectStateHandler(private val activity: ConnectingActivity) {
    fun onState(state: Int) {
        if (state == 1) {
            activity.handler.postDelayed(activity.timeoutRunnable, 10000)
            activity.showInterstitialAd()
        } else if (state == 4) {
            activity.finish()
        }
    }
}
