/*
 * Reads and sets ALPN application protocols on an SSLSocket through the platform's SSLSockets and
 * SSLParameters APIs. The companion's shared sdkVersionGate alone decides isAvailable.
 */
package ssl.provider

import android.net.ssl.SSLSockets
import compat.SdkVersionCheck
import java.io.IOException
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket

/**
 * 使用系统 [SSLSockets] API 获取和设置握手协议.
 */
class AndroidSocketAdapter : SocketAdapter {


    override fun isSupported(socket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(socket)
    }


    override val isAvailable: Boolean
        get() = sdkVersionGate.isSupported()

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val applicationProtocol: String? = socket.applicationProtocol
        // An empty string means nothing was negotiated; it is reported as null, the same as a
        // missing value.
        return if (applicationProtocol == null || "" == applicationProtocol) {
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
        try {
            androidx.transition.b.r(socket)
            // getSSLParameters returns a copy, so the edited object must be assigned back to the
            // socket.
            val sslParameters: SSLParameters = socket.sslParameters
            sslParameters.applicationProtocols =
                SdkVersionCheck.alpnProtocolNames(protocols).toTypedArray()
            socket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // Callers only need to handle IOException.
            throw IOException("Android internal error", iae)
        }
    }

    companion object {
        val sdkVersionGate: SdkVersionCheck = SdkVersionCheck(28, 0)
    }
}
