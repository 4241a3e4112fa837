/*
 * Derives the app's FileProvider authority from its package name and maps a digest name to its
 * NIST object identifier.
 */
package app.util2

import android.content.Context
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers

object AppUtils {
    @JvmName("fileProviderAuthorityOf")
    fun Context.fileProviderAuthority(): String {
        // Reads the package name through applicationContext, so any context of the app gives the
        // same authority.
        return this.applicationContext.packageName + ".gxFileProvider"
    }

    /** The same authority for callers that pass the context. */
    fun fileProviderAuthority(context: Context): String = context.fileProviderAuthority()

    /**
     * Matching is exact and case-sensitive; any other name, such as "sha-256", throws
     * IllegalArgumentException.
     */
    fun digestFor(digest: String): ASN1ObjectIdentifier {
        return when (digest) {
            "SHA-256" -> NISTObjectIdentifiers.id_sha256
            "SHA-512" -> NISTObjectIdentifiers.id_sha512
            "SHAKE128" -> NISTObjectIdentifiers.id_shake128
            "SHAKE256" -> NISTObjectIdentifiers.id_shake256
            else -> throw IllegalArgumentException("unrecognized digest: $digest")
        }
    }
}
