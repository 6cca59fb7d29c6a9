/*
 * Produces the verified chain for a host through the platform's X509TrustManagerExtensions and
 * turns a trust failure into SSLPeerUnverifiedException. Equality and hashing follow the identity
 * of the wrapped trust manager.
 */
package ssl.provider

import android.net.http.X509TrustManagerExtensions
import app.coroutine.CommonUtils
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertificateChainCleaner(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions
) : CommonUtils() {

    @Suppress("UNCHECKED_CAST")
    override fun selectCandidates(hostname: String,
                                  chain: List<Certificate>): MutableList<Certificate> {
        val untrustedCerts = (chain as List<X509Certificate>).toTypedArray()
        try {
            // The platform returns the chain it used for verification, ordered from the server
            // certificate toward the trust anchor.
            val cleanedChain = trustManagerExtensions.checkServerTrusted(
                    untrustedCerts, "RSA", hostname)
            return cleanedChain as MutableList<Certificate>
        } catch (e: CertificateException) {
            val sslPeerUnverifiedException = SSLPeerUnverifiedException(e.message)
            // Keeps the original CertificateException as the cause.
            sslPeerUnverifiedException.initCause(e)
            throw sslPeerUnverifiedException
        }
    }

    override fun equals(other: Any?): Boolean {
        // Reference equality here matches identityHashCode below, so equal cleaners always hash
        // alike.
        return other is AndroidCertificateChainCleaner && other.trustManager === this.trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
