/*
 * Exposes the V2Ray connection state, status message and server-change signal as LiveData for the
 * screens. It also holds a VpnEventReceiver built around this view model, which is unregistered
 * from the application when the view model is cleared.
 */
package free.vpn.filter.unblock.proxy.hotspot.fastvpn.v2ray.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.VpnEventReceiver

/**
 * Keeps the V2Ray connection state and status message that the service broadcasts to the screens.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val stateLiveData = MutableLiveData<Int>()
    val messageLiveData = MutableLiveData<String?>()
    val serverChanged = MutableLiveData<Int>()
    val messageReceiver: BroadcastReceiver = VpnEventReceiver(this)

    fun connectionState(): LiveData<Int> = stateLiveData

    override fun onCleared() {
        try {
            // Unregistering a receiver that was never registered, or was already removed, throws
            // IllegalArgumentException; that is ignored so clearing still completes.
            getApplication<Application>().unregisterReceiver(messageReceiver)
        } catch (e: IllegalArgumentException) {
        }
        super.onCleared()
    }
}
