package app.util2

import android.content.Context
import app.util.Utils
import digests.DigestTypes
import tokens.AddressToken

object AppUtils {
    /**
     * The authority is built from the application package name, so it changes with the package.
     */
    fun Context.fileProviderAuthority(): String {
        return Utils.concatStrings(this.applicationContext.packageName, ".gxFileProvider")
    }

    fun digestFor(digest: String): AddressToken {
        // Names must match exactly, case included. Any other string throws
        // IllegalArgumentException.
        return when (digest) {
            "SHA-256" -> DigestTypes.SHA256
            "SHA-512" -> DigestTypes.SHA512
            "SHAKE128" -> DigestTypes.SHAKE128
            "SHAKE256" -> DigestTypes.SHAKE256
            else -> throw IllegalArgumentException("unrecognized digest: $digest")
        }
    }
}
