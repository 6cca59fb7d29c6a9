/*
 * A zero-argument function whose result depends on kind: 0 gets the ConnectivityManager from a
 * TimerService target, 1 returns the target itself, and any other kind goes through resolve, which
 * calls the target for certificates only when kind is 2.
 */
package app.vpn.service

import android.content.Context
import android.net.ConnectivityManager
import com.free.vpn.fastvpn.securevpn.v2ray.services.TimerService
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class ConnectivityLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Any kind other than 2 yields an empty list without touching the target.
     */
    fun resolve(): List<X509Certificate> = when (kind) {
        // Kind 2 turns an unverified peer into an empty list rather than an exception.
        2 -> try {
            (target as () -> List<X509Certificate>).invoke()
        } catch (e: SSLPeerUnverifiedException) {
            emptyList()
        }
        else -> emptyList()
    }

    override fun invoke(): Any? = when (kind) {
        0 -> (target as TimerService).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        1 -> target
        else -> resolve()
    }
}
