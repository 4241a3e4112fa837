package app.network

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The cookie store's legacy encryption: values saved in plain preferences were encrypted with a key
 * derived from the stored "last_pa" value (AES, Base64 text).
 */
object Crypto {
    @JvmStatic
    var lastPa: String? = null

    private fun key(password: String?): SecretKeySpec =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest((password ?: "").toByteArray()).copyOf(16), "AES")

    @JvmStatic
    fun encryption(password: String?, value: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key(password))
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decryption(password: String?, value: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key(password))
        return String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)))
    }
}
