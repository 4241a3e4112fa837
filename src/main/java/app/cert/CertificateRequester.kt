package app.cert

import algs.AlgorithmRegistry
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import asn1.AddressToken
import asn1.Asn1Element
import asn1.Asn1Object
import asn1.BitString
import asn1.DerOctets
import asn1.DerSequence
import asn1.ElementList
import asn1.EncodingException
import asn1.KeyPurposeIds
import asn1.OctetString
import asn1.ValueSource
import asn1.VerificationSerializer
import common.DnBuilder
import csr.PkcsRequest
import dn.AttributeLookup
import dn.LineTokenizer
import formui.AttributeFactory
import formui.DnParser
import multikey.MultiPrivateKey
import pem.PemObject
import pemutil.PemWriterImpl
import pkcs.Attribute
import pkcs.CertRequestInfo
import pkcs.CertificationRequest
import pkcs.KeySet
import pkcs.OidConstants
import prefs.PreferenceNames
import app.security.WrappedSecurityException
import signers.SignatureFactory
import signers.SignerConfig
import signing.SignerContainer
import sigstream.ApxTypeUtils
import streams.ChainedOutputStream
import text2.ByteUtils
import text2.TextUtils2
import app.util2.ObjectNames
import x500.NameBuilder
import x500.Rdn
import x500.RdnEntry
import x509.AlgorithmIdentifier
import x509.Extension
import x509.ExtensionList
import x509.ExtensionsBuilder
import x509.KeyInfo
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

    fun createCertificationRequest(cn: String, uuid: String): PkcsRequest {
        val privateKeyEntry: KeyStore.PrivateKeyEntry = loadPrivateKeyEntry()
            ?: throw java.lang.RuntimeException("Отсутствует приватный ключ")

        val privateKey = privateKeyEntry.privateKey
        val publicKey = privateKeyEntry.certificate.publicKey

        val subject = "C=RU, CN=%s, O=EXAMPLEORG, OU=%s".format(cn, uuid)

        val config = SignerConfig()
        val signatureAlg = config.signatureName
        val isMulti = privateKey is MultiPrivateKey
        val signerF: SignatureFactory = config.signatureFactory

        val signerContainer: SignerContainer = if (isMulti) {
            val multi = privateKey as MultiPrivateKey
            try {
                val keys: List<*> = multi.keys
                val sigAlgs = VerificationSerializer.parse(config.algorithm.parameters)
                val mSigAlgs = sigAlgs.size()
                val signers = Array(mSigAlgs) { i ->
                    signerF.create(AlgorithmIdentifier.parse(sigAlgs.element(i))).apply {
                        initSign(keys[i] as PrivateKey)
                    }
                }
                // one signing stream per algorithm, chained so every signature sees the same bytes
                var os: OutputStream = ApxTypeUtils(2).apply {
                    signer = signers[0]
                }
                for (i in 1 until mSigAlgs) {
                    os = ChainedOutputStream(os, ApxTypeUtils(2).apply {
                        signer = signers[i]
                    })
                }
                SignerContainer(config, os, signers, 27, false)
            } catch (e: GeneralSecurityException) {
                throw WrappedSecurityException("cannot create signer: ${e.message}", e, 1)
            }
        } else {
            try {
                val alg = if (SignerConfig.KEY_DERIVED_NAMES.contains(TextUtils2.toUpperCase(signatureAlg))) {
                    KeySet.parse(privateKey.encoded).algorithm
                } else {
                    AlgorithmRegistry.lookup(signatureAlg)
                }
                config.algorithm = alg
                val algorithm = config.algorithm
                val sig = signerF.create(algorithm)
                sig.initSign(privateKey)
                SignerContainer(sig, algorithm)
            } catch (e: GeneralSecurityException) {
                throw WrappedSecurityException("cannot create signer: ${e.message}", e, 1)
            }
        }

        // build subject DN
        val style: AttributeLookup = NameBuilder.DEFAULT_STYLE
        var p = if (subject.length < 1) 0 else -1
        val dnBuilder = DnBuilder(29, false)
        dnBuilder.rdns = Vector<Any?>()
        dnBuilder.style = style
        while (true) {
            // next comma-separated part, honouring quotes and backslash escapes
            val ss: String?
            if (p < subject.length) {
                val start = p + 1
                var b = false
                var q = false
                while (true) {
                    p++
                    if (p < subject.length) {
                        val c = subject[p]
                        if (b) {
                            b = false
                            continue
                        }
                        if (c == '"') {
                            q = q xor true
                            continue
                        }
                        if (q) {
                            continue
                        }
                        if (c == '\\') {
                            b = true
                            continue
                        }
                        if (c != ',') {
                            continue
                        }
                    } else if (b || q) {
                        throw java.lang.IllegalArgumentException("badly formatted directory string")
                    }
                    break
                }
                ss = subject.substring(start, p)
            } else {
                ss = null
            }
            if (ss == null) {
                break
            }
            if (ss.indexOf('+') >= 0) {
                val plusT = LineTokenizer(ss, '+')
                var plus: String? = plusT.nextToken()
                if (plus == null) {
                    throw java.lang.IllegalArgumentException("badly formatted directory string")
                }
                if (plusT.pos < ss.length) {
                    // multi-valued RDN
                    val types = Vector<AddressToken>()
                    val values = Vector<String>()
                    do {
                        val tk = LineTokenizer(plus, '=')
                        val key = DnParser.readToken(tk, true)
                        val value = DnParser.readToken(tk, false)
                        val type = style.attributeType(key.trim { it <= ' ' })
                        val unescaped = DnParser.unescape(value)
                        types.addElement(type)
                        values.addElement(unescaped)
                        plus = plusT.nextToken()
                    } while (plus != null)
                    val typeCount = types.size
                    val type = arrayOfNulls<AddressToken>(typeCount)
                    for (index in 0 until typeCount) {
                        type[index] = types.elementAt(index) as AddressToken
                    }
                    val valueCount = values.size
                    val val_ = arrayOfNulls<String>(valueCount)
                    for (index in 0 until valueCount) {
                        val_[index] = values.elementAt(index) as String
                    }
                    val val2 = arrayOfNulls<Asn1Element>(valueCount)
                    for (index in 0 until valueCount) {
                        val factory = dnBuilder.style as AttributeFactory
                        val_type = type[index]
                        val2[index] = factory.create(val_[index], val_type)
                    }
                    val rdnEntries = arrayOfNulls<RdnEntry>(typeCount)
                    for (index in 0 until typeCount) {
                        rdnEntries[index] = RdnEntry(type[index], val2[index])
                    }
                    val nodes = dnBuilder.rdns as Vector<Any?>
                    nodes.addElement(Rdn().also {
                        it.value = ValueSource(rdnEntries)
                    })
                    continue
                }
                DnParser.addAttribute(style, dnBuilder, plus)
                continue
            }

            DnParser.addAttribute(style, dnBuilder, ss)
        }

        val nodes = dnBuilder.rdns as Vector<*>
        val nodeCount = nodes.size
        val elements = arrayOfNulls<Rdn>(nodeCount)
        for (index in 0 until nodeCount) {
            elements[index] = nodes.elementAt(index) as Rdn
        }
        val builderStyle = dnBuilder.style as AttributeFactory
        val orderedRdns = NameBuilder(builderStyle, elements).build()
        val subjectName = NameBuilder(style, orderedRdns)
        subjectName.style = style

        val subjectPublicKeyInfo = KeyInfo.parse(publicKey.encoded)

        // build request extensions
        val certAttributes = ArrayList<Any>()
        val extensions = ExtensionsBuilder()
        val extensionTable = Hashtable<Any?, Any?>()
        extensions.extensions = extensionTable
        val order = Vector<Any?>()
        extensions.order = order
        val purposeOid = Extension.KEY_PURPOSES
        val purposes = ElementList(2)
        purposes.add(KeyPurposeIds.PURPOSE)
        val purposeSequence = DerSequence(purposes)
        purposeSequence.cachedLength = -1
        val purposeBytes = purposeSequence.toByteArray()
        if (extensionTable.containsKey(purposeOid)) {
            if (!ExtensionsBuilder.DUPLICATES_ALLOWED.contains(purposeOid)) {
                throw IllegalArgumentException("extension " + purposeOid + " already added")
            }
            // merge the new values into the already present extension
            val existing = VerificationSerializer.parse(
                OctetString.parse((extensionTable[purposeOid] as Extension).value).octets
            )
            val added = VerificationSerializer.parse(purposeBytes)
            val merged = ElementList(added.size() + existing.size())
            val existingElements = existing.elements()
            while (existingElements.hasMoreElements()) {
                merged.add(existingElements.nextElement() as Asn1Element)
            }
            val addedElements = added.elements()
            while (addedElements.hasMoreElements()) {
                merged.add(addedElements.nextElement() as Asn1Element)
            }
            try {
                val mergedSequence = DerSequence(merged)
                mergedSequence.cachedLength = -1
                val encoded = mergedSequence.encoded
                extensionTable[purposeOid] = Extension(purposeOid, true, encoded)
            } catch (e: IOException) {
                throw EncodingException(e.message, e, 0)
            }
        } else {
            order.addElement(purposeOid)
            val copied = ByteUtils.copy(purposeBytes)
            extensionTable[purposeOid] = Extension(purposeOid, true, DerOctets(copied, 0))
        }

        val extensionRequestOid = OidConstants.EXTENSION_REQUEST
        val orderList = extensions.order
        val extensionCount = orderList.size
        val extensionArray = arrayOfNulls<Extension>(extensionCount)
        for (index in 0 until orderList.size) {
            extensionArray[index] = extensions.extensions[orderList.elementAt(index)] as Extension
        }
        val extensionList = ExtensionList()
        extensionList.extensions = Hashtable<Any?, Any?>()
        extensionList.ordering = Vector<Any?>()
        if (extensionCount == 0) {
            throw IllegalArgumentException("extension array cannot be null or empty")
        }
        for (index in 0 until extensionCount) {
            val extension = extensionArray[index]!!
            extensionList.ordering.addElement(extension.oid)
            extensionList.extensions[extension.oid] = extension
        }
        val extensionSet = ValueSource(extensionList, 0)
        extensionSet.cachedLength = -1
        val extensionAttribute = Attribute()
        extensionAttribute.type = extensionRequestOid
        extensionAttribute.values = extensionSet
        certAttributes.add(extensionAttribute)

        // build CSR info
        val encoder: Asn1Object = if (certAttributes.isEmpty()) {
            CertRequestInfo(subjectName, subjectPublicKeyInfo, ValueSource())
        } else {
            val attrs = ElementList()
            for (attribute in certAttributes) {
                attrs.add(Attribute.parse(attribute))
            }
            val attrSet = ValueSource(attrs, true)
            attrSet.cachedLength = -1
            CertRequestInfo(subjectName, subjectPublicKeyInfo, attrSet)
        }

        // sign the encoded request info
        val kind = signerContainer.kind
        try {
            val out: OutputStream = when (kind) {
                26 -> signerContainer.target as ApxTypeUtils
                else -> signerContainer.target as OutputStream
            }
            out.write(encoder.toByteArray())
            out.close()
            val algorithm: AlgorithmIdentifier = when (kind) {
                26 -> signerContainer.source as AlgorithmIdentifier
                else -> (signerContainer.source as SignerConfig).algorithm
            }
            val signatureBits = BitString(signerContainer.signatureBytes(), 0)
            val request = CertificationRequest(0)
            request.info = encoder
            request.algorithm = algorithm
            request.signature = signatureBits
            return PkcsRequest(request)
        } catch (e: IOException) {
            throw IllegalStateException("cannot produce certification request signature")
        }
    }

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
                PemWriterImpl(writer).use { pemWriter ->
                    pemWriter.writeObject(pemObject)
                }
                return writer.toString()
            }
        }
    }
}
