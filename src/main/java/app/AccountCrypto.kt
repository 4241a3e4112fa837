package app

import android.content.Context
import android.util.Base64
import app.cert.CertificateRequester
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

/**
 * The signed-in account's certificate and signing key (AccountData.exCrypt), built by
 * SessionManager.setupAccount for the account's [pan]: the key pair and certificate live in the
 * Android key store through [requester].
 */
class AccountCrypto(val context: Context, val pan: String) {

    val requester = CertificateRequester()

    /** The API of the session the account was set up with; certificate requests go there. */
    @Volatile
    var api: IRpcMobileSync? = null
        private set

    /** Binds the account to its session's API (SessionManager.setupAccount). */
    fun prepare(api: IRpcMobileSync) {
        this.api = api
    }

    /**
     * The Base64 signature of [text] with the account's private key, for the form sessions that
     * sign requests; null when the account has no key yet.
     */
    fun sign(text: String, context: Int, flags: Int): String? =
        runCatching { Base64.encodeToString(requester.signText(this.context, text), Base64.NO_WRAP) }.getOrNull()
}
