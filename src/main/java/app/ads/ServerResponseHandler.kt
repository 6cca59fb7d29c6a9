/*
 * Handles the reply for one host tried by ServerListLoader. A non-empty valid body becomes the
 * cached list, together with the time and its host as success_ip. It is then parsed, its upgrade
 * value is saved, and the owner's callback gets (false, false). Any other body, or an error, moves
 * the owner on to its next host.
 */
package app.ads

import android.content.Context
import androidx.core.content.edit
import app.serverlist.ServerHolder
import com.free.vpn.fastvpn.securevpn.App
import kotlin.jvm.internal.Ref
import app.storage.KvStore
import callbacks.StringCallback
import errors.RequestError

class ServerResponseHandler(
    val owner: ServerListLoader,
    val hostRef: Ref.ObjectRef<String>,
) : StringCallback {
    override fun onResponse(response: String) {
        if (response.isNotEmpty()) {
            val currentHost = hostRef.element
            if (ServerHolder.isValidServerData(response)) {
                App.getContext().getSharedPreferences("servers_v2022", Context.MODE_PRIVATE).edit {
                    putString("success_ip", currentHost)
                }
                val ctx = App.getContext()
                ctx?.let {
                    // The cacheTime written here is what isCacheStale measures against.
                    it.getSharedPreferences("servers_v2022", Context.MODE_PRIVATE).edit {
                        putString("server_list", response)
                        putLong("cacheTime", System.currentTimeMillis())
                    }
                }
                val parsed = ServerHolder.parseServerData(response)
                KvStore.getInstance().prefs.edit().putInt("key_mode", parsed.upgrade).apply()
                val cb = owner.callback
                if (cb != null) {
                    cb.onFlagsChanged(false, false)
                }
                ReportSender.getInstance()
                // This return skips the fallback call below.
                return
            }
            owner.tryNextServer(null)
        } else {
            owner.tryNextServer(null)
        }
    }

    override fun onError(anError: RequestError) {
        owner.tryNextServer(anError)
    }
}
