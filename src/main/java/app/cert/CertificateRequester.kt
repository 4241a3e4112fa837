/*
 * Creates and uses one RSA key held in the Android key store under the alias "telrotec".
 * generateKeyPair must run first: loadPrivateKeyEntry, createCertificationRequest and signText all
 * look the key up by that alias and fail without it. createCertificationRequest builds a PKCS#10
 * request that encodePem can turn into PEM text. loadCertificate reads a PEM certificate back from
 * preferences.
 */
package app.cert

import android.content.Context
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.operator.OperatorCreationException
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemWriter
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import prefs.PreferenceNames
import app.security.WrappedSecurityException
import app.util2.ObjectNames
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Vector
import javax.security.auth.x500.X500Principal

class CertificateRequester {

    /**
     * Returns null, after logging a warning, when the alias is missing, since getEntry then gives
     * null, or when the entry holds no private key. The store must be loaded, here with no
     * parameters, before any lookup.
     */
    fun loadPrivateKeyEntry(): KeyStore.PrivateKeyEntry? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val entry = keyStore.getEntry("telrotec", null)
        if (entry !is KeyStore.PrivateKeyEntry) {
            Log.w(ObjectNames.describeClass(this), "Not an instance of a PrivateKeyEntry")
            return null
        }
        return entry
    }

    /**
     * cn and uuid go into the DN unescaped, so a comma or equals sign in either changes how
     * X500Name parses it. For example, cn "abc" and uuid "123" give "C=RU, CN=abc, O=EXAMPLEORG,
     * OU=123". Throws RuntimeException if the key is missing.
     */
    fun createCertificationRequest(cn: String, uuid: String): PKCS10CertificationRequest {
        val privateKeyEntry: KeyStore.PrivateKeyEntry = loadPrivateKeyEntry()
            ?: throw java.lang.RuntimeException("Отсутствует приватный ключ")

        val privateKey = privateKeyEntry.privateKey
        // The key store holds no separate public key entry, so the public half is read from the
        // self-signed certificate created along with the key.
        val publicKey = privateKeyEntry.certificate.publicKey

        val subject = "C=RU, CN=%s, O=EXAMPLEORG, OU=%s".format(cn, uuid)

        val signer = try {
            // SHA256withRSA can be used because generateKeyPair allows the SHA-256 digest and
            // PKCS#1 padding for this key.
            JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(privateKey)
        } catch (e: OperatorCreationException) {
            throw WrappedSecurityException("cannot create signer: ${e.message}", e, 0)
        }

        // build subject DN
        val subjectName = X500Name(subject)

        // build request extensions: the key's extended purpose, critical
        val extensions = ExtensionsGenerator()
        // Marked critical, so the issued certificate limits the key to TLS client authentication.
        extensions.addExtension(Extension.extendedKeyUsage, true, ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth))

        // build CSR info and sign the encoded request info
        return JcaPKCS10CertificationRequestBuilder(subjectName, publicKey)
            .addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extensions.generate())
            .build(signer)
    }

    /**
     * Returns a raw RSA signature over the UTF-8 bytes of text. SHA-1 is accepted because it is
     * among the digests allowed at key generation.
     */
    fun signText(ctx: Context, text: String): ByteArray {
        val text = text.toByteArray(CHARSET)
        val privateKeyEntry: KeyStore.PrivateKeyEntry = loadPrivateKeyEntry()
            ?: throw java.lang.RuntimeException("Отсутствует приватный ключ")

        val privateKey = privateKeyEntry.privateKey
        val signature = Signature.getInstance("SHA1withRSA")
        signature.initSign(privateKey)
        signature.update(text)
        return signature.sign()
    }

    companion object {
        @JvmField
        val CHARSET: Charset = Charset.forName("UTF8")

        /** Signature of the certification request (RSA key from the Android key store). */
        const val SIGNATURE_ALGORITHM = "SHA256withRSA"

        /**
         * The key store self-signs a certificate for the new key with serial 1, the same DN format
         * as the request, and validity from now to 45 years later. For example, a key made on 10
         * March of year N expires on 10 March of year N+45.
         */
        @JvmStatic
        fun generateKeyPair(ctx: Context, cn: String, uuid: String): KeyPair {
            val from = Date()
            val calendar = Calendar.getInstance()
            calendar.time = from

            calendar.add(Calendar.YEAR, 45)
            val to = calendar.time

            val now = Date()

            val subject = "C=RU, CN=%s, O=EXAMPLEORG, OU=%s".format(cn, uuid)

            val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            val builder = KeyGenParameterSpec.Builder(
                "telrotec",
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setKeySize(2048)
                .setCertificateSubject(X500Principal(subject))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setCertificateNotBefore(now)
                .setCertificateNotAfter(to)
                .setDigests("SHA-1", "SHA-256", "SHA-384", "SHA-512")
            // Signing must use PKCS#1 padding and one of the four listed digests, or the key store
            // refuses.
            kpg.initialize(builder.build())
            return kpg.generateKeyPair()
        }

        @JvmStatic
        fun loadCertificate(ctx: Context): X509Certificate? {
            val certAsString = PreferenceNames.getPreferences(ctx).getString(
                "certificate",
                null
            )
            if (certAsString == null) {
                return null
            }
            val certAsBase64 = certAsString
                .replace("-----BEGIN CERTIFICATE-----\n", "")
                .replace("-----END CERTIFICATE-----", "")
            val certAsBytes: ByteArray = Base64.decode(certAsBase64, Base64.DEFAULT)
            val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
            val stream: InputStream = ByteArrayInputStream(certAsBytes)
            return cf.generateCertificate(stream) as X509Certificate
        }

        @JvmStatic
        fun encodePem(type: String, bytes: ByteArray): String {
            val pemObject = PemObject(type, bytes)
            StringWriter().use { writer ->
                PemWriter(writer).use { pemWriter ->
                    pemWriter.writeObject(pemObject)
                }
                // toString runs after the inner use closes the PemWriter, which flushes all
                // buffered output into the StringWriter.
                return writer.toString()
            }
        }
    }
}
