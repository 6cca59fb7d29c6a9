/*
 * Does ALPN work for Bouncy Castle JSSE sockets. It reads the negotiated protocol and writes the
 * offered list through BCSSLParameters. Availability comes from BouncyCastleSupport.checker, not
 * from the companion's gate. The companion's factory builds instances of this adapter.
 */
package ssl.provider

import analytics.VersionGate
import compat.SdkVersionCheck
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastleSupport
import javax.net.ssl.SSLSocket

/**
 * [BCSSLSocket] API 的实现.
 */
class BouncyCastleSocketAdapter : SocketAdapter {

    override val isAvailable: Boolean
        get() = BouncyCastleSupport.checker.isSupported()

    override fun isSupported(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // The cast assumes a BCSSLSocket; any other socket throws ClassCastException here.
        val applicationProtocol: String? = (socket as BCSSLSocket).applicationProtocol
        return if (applicationProtocol == null
            || "" == applicationProtocol) {
            // Empty and missing protocols are both reported as null.
            null
        } else {
            applicationProtocol
        }
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<*>
    ) {
        // Non-Bouncy Castle sockets are left untouched.
        if (isSupported(socket)) {
            val sslParameters: BCSSLParameters = (socket as BCSSLSocket).parameters
            sslParameters.applicationProtocols =
                SdkVersionCheck.alpnProtocolNames(protocols).toTypedArray()
            // The edited parameters take effect only once assigned back.
            socket.parameters = sslParameters
        }
    }

    companion object {
        val sdkVersionGate: VersionGate = VersionGate(1, 0)

        val adapterInstance = SocketAdapterFactory {
            BouncyCastleSocketAdapter()
        }

    }

}
