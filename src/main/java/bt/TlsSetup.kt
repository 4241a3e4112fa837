package bt

import io.ktor.network.tls.CipherSuite
import io.ktor.network.tls.TLSConfigBuilder
import java.security.SecureRandom
import javax.net.ssl.X509TrustManager

/**
 * The config block of ktor's Connection.tls(coroutineContext, trustManager, randomAlgorithm,
 * cipherSuites, serverName) (FormLambda kind 5): copies the arguments into the TLS config.
 */
object TlsSetup {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        trustManager: X509TrustManager?,
        randomAlgorithm: String?,
        cipherSuites: List<*>,
        serverName: String?,
        builder: TLSConfigBuilder,
    ) {
        builder.trustManager = trustManager
        builder.random = SecureRandom.getInstance(randomAlgorithm)
        builder.cipherSuites = cipherSuites as List<CipherSuite>
        builder.serverName = serverName
    }
}
