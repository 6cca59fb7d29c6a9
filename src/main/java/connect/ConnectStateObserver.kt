package connect

import androidx.lifecycle.Observer

/** Passes each MainViewModel state to the connecting screen's handler. */
class ConnectStateObserver(private val handler: ConnectStateHandler) : Observer<Int> {
    override fun onChanged(value: Int) {
        handler.onState(value)
    }
}
