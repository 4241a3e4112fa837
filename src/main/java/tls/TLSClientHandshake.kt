package tls

import io.ktor.network.tls.extensions.HashAndSign
import java.security.Signature

/** Named only by the uncalled case 12 of androidx.lifecycle.e1_2: a TLS client handshake's certificate-verify step. */
abstract class TLSClientHandshake {
    companion object {
        @JvmStatic
        external fun a(hashAndSign: HashAndSign?, handshake: TLSClientHandshake?, signature: Signature?, packet: ml.m_2?): Any?
    }
}
