/*
 * Replaces the device's AndroidKeyStore provider with an in-memory one under the same name.
 * install drops any provider of that name, empties the two shared maps and registers Prov first in
 * the provider list; Prov tells the JCA which class serves each key store and generator request.
 * The generators write what they make into those maps under the spec's alias, and Store answers
 * every lookup from them, so keys made before install runs again are lost.
 */
package testing

import android.security.keystore.KeyGenParameterSpec
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test stand-in for the device's "AndroidKeyStore" (absent on the JVM): secret keys and RSA pairs made from a KeyGenParameterSpec
 * are kept in memory under their alias, so MasterKey/EncryptedSharedPreferences and the app's key-store calls work under Robolectric.
 */
object FakeAndroidKeyStore {
    /**
     * Holds secret keys and RSA private keys by alias; certs has a certificate only for aliases
     * that RsaGen made.
     */
    private val keys = HashMap<String, Key>()
    private val certs = HashMap<String, Certificate>()

    fun install() {
        Security.removeProvider("AndroidKeyStore")
        keys.clear()
        certs.clear()
        // Position 1 makes this provider the first choice, also for AES, HmacSHA256 and RSA
        // generator requests that name no provider.
        Security.insertProviderAt(Prov(), 1)
    }

    class Prov : Provider("AndroidKeyStore", "1.0", "test key store") {
        init {
            // The JCA creates these classes by name through reflection, so each needs a public
            // no-argument constructor; AesGen and HmacGen fix the algorithm and default size for
            // that.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGen::class.java.name)
            put("KeyGenerator.HmacSHA256", HmacGen::class.java.name)
            put("KeyPairGenerator.RSA", RsaGen::class.java.name)
        }
    }

    open class SecretGen(private val algorithm: String, private var bits: Int) : KeyGeneratorSpi() {
        private var alias: String? = null
        /**
         * Without a spec no alias is set, and the key made is not stored.
         */
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Alias and size are read by reflection, so any spec with getKeystoreAlias and
            // getKeySize works; a size of zero or below keeps the default.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 }?.let { bits = it }
        }
        override fun engineGenerateKey(): SecretKey {
            // The key length is bits / 8 bytes: the default 256 gives 32 random bytes.
            val bytes = ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }
            return SecretKeySpec(bytes, algorithm).also { key -> alias?.let { keys[it] = key } }
        }
    }

    /** RSA pairs from a KeyGenParameterSpec: kept under its alias with a self-signed certificate of its subject. */
    class RsaGen : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = Unit
        /**
         * Only a spec-based initialize sets spec; generateKeyPair needs it and throws at spec!!
         * otherwise.
         */
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            val spec = spec!!
            // The JDK's RSA provider is named because a plain RSA request would resolve to this
            // provider, first in the list, and come back here; an unset size gives 2048 bits.
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(spec.keySize.takeIf { it > 0 } ?: 2048) }.generateKeyPair()
            // The subject is also the issuer and the pair's own private key signs, so the
            // certificate is self-signed.
            val holder = JcaX509v3CertificateBuilder(spec.certificateSubject, spec.certificateSerialNumber,
                spec.certificateNotBefore, spec.certificateNotAfter, spec.certificateSubject, pair.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(pair.private))
            val cert = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(holder.encoded))
            keys[spec.keystoreAlias] = pair.private
            certs[spec.keystoreAlias] = cert
            return pair
        }
    }

    class AesGen : SecretGen("AES", 256)
    class HmacGen : SecretGen("HmacSHA256", 256)

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * A private key entry is built with its certificate as a one-element chain, and getValue
         * requires that certificate under the same alias.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            when (val key = keys[alias]) {
                is SecretKey -> KeyStore.SecretKeyEntry(key)
                is PrivateKey -> KeyStore.PrivateKeyEntry(key, arrayOf(certs.getValue(alias)))
                else -> null
            }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = certs[alias]?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = certs[alias]
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Raw key bytes and standalone certificates are ignored, so only Key objects and generator
         * output are kept.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineDeleteEntry(alias: String) { keys.remove(alias); certs.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Loading and storing do nothing: the maps are the only storage, and KeyStore.load must
         * still succeed before any lookup.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
