/*
 * Hashes the app's signing certificates with MD5 and stores the hex result in
 * MobileApplication.sessionTag. It reads the certificates through the API the running platform
 * supports and joins their character forms with commas.
 */
package app.cards

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.telrotec.mobile.MobileApplication
import java.math.BigInteger
import kotlin.coroutines.Continuation
import java.security.MessageDigest

class SignatureHashLoader(
    private val application: MobileApplication
) {
    /** The form MobileApplication starts it in: the last argument is the (unused) continuation. */
    constructor(application: MobileApplication, continuation: Continuation<*>?) : this(application)

    suspend fun launch() = load()

    // Stores the MD5 of the app's signing certificates as a zero-padded hex string.
    fun load() {
        val signatures = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            application.packageManager?.getPackageInfo(
                application.packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )?.signingInfo?.signingCertificateHistory
        } else {
            @Suppress("DEPRECATION")
            application.packageManager?.getPackageInfo(
                application.packageName,
                PackageManager.GET_SIGNATURES
            )?.signatures
        }

        // A null anywhere in the chain above, such as a missing package manager, becomes an empty
        // array here.
        val signature = (signatures ?: emptyArray<Signature>())
            .joinToString(",") { it.toCharsString() }

        // The digest is read as a positive number, and toString(16) drops leading zeros. Padding
        // restores all 32 hex digits, so a digest starting with byte 0x0A gives "0a…" rather than
        // "a…".
        MobileApplication.sessionTag = MessageDigest.getInstance("MD5")
            .digest(signature.toByteArray())
            .let { BigInteger(1, it).toString(16).padStart(32, '0') }
    }
}
