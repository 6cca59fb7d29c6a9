/*
 * Uses the static Conscrypt API to read the negotiated ALPN protocol and offer a protocol list on
 * Conscrypt sockets. It also turns on session tickets. Sockets that Conscrypt does not own are
 * passed over with no error.
 */
package ssl.provider

import analytics.VersionGate
import compat.SdkVersionCheck
import org.conscrypt.Conscrypt
import platform.ConscryptSupport
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

    override val isAvailable: Boolean
        get() = ConscryptSupport.isSupported

    override fun isSupported(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // A non-Conscrypt socket yields null rather than an exception.
        return if (isSupported(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<*>
    ) {
        if (isSupported(socket)) {
            // Session tickets are enabled before the ALPN list is set.
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(
                socket,
                SdkVersionCheck.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    companion object {
        val sdkVersionGate: VersionGate = VersionGate(3, 0)

        val adapterInstance = SocketAdapterFactory {
            ConscryptSocketAdapter()
        }
    }

}
