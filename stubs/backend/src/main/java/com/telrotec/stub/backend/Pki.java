// Stand-in for the app's server (loopback only): the stub CA that signs vote certificates (requestCert) and checks signed votes.
package com.telrotec.stub.backend;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/** A CA key made at start; requestCert signs the client's PKCS#10 CSR (PEM or bare base64 DER) and returns a PEM cert. */
final class Pki {
    private final KeyPair ca;
    private final X509Certificate caCert;
    private final AtomicLong serial = new AtomicLong(1000);

    Pki() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            ca = g.generateKeyPair();
            X500Name name = new X500Name("CN=Stub Backend CA,O=stubs");
            Date from = new Date(System.currentTimeMillis() - 86_400_000L);
            Date to = new Date(System.currentTimeMillis() + 3650L * 86_400_000L);
            caCert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                    name, BigInteger.ONE, from, to, name, ca.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String sign(String csrText, String login) {
        try {
            PKCS10CertificationRequest csr;
            if (csrText.contains("-----BEGIN")) {
                try (PEMParser p = new PEMParser(new StringReader(csrText))) { csr = (PKCS10CertificationRequest) p.readObject(); }
            } else {
                csr = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(csrText));
            }
            java.security.PublicKey key = new JcaPEMKeyConverter().getPublicKey(csr.getSubjectPublicKeyInfo());
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(key)))
                throw new MobileApi.RpcError(-1, "Подпись запроса сертификата неверна");
            Date from = new Date(System.currentTimeMillis() - 60_000L);
            Date to = new Date(System.currentTimeMillis() + 365L * 86_400_000L);
            X509CertificateHolder h = new JcaX509v3CertificateBuilder(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()),
                    BigInteger.valueOf(serial.incrementAndGet()), from, to, csr.getSubject(), key)
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate()));
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(h);
            StringWriter w = new StringWriter();
            try (JcaPEMWriter pw = new JcaPEMWriter(w)) { pw.writeObject(cert); }
            return w.toString();
        } catch (MobileApi.RpcError e) {
            throw e;
        } catch (Exception e) {
            throw new MobileApi.RpcError(-1, "Неверный запрос сертификата: " + e.getMessage());
        }
    }

    /** True when {@code certPem} was issued by this CA and {@code sign} (base64) signs {@code message} with its key. */
    boolean verify(String message, String sign, String certPem) {
        if (message == null || sign == null || certPem == null) return false;
        try {
            X509Certificate cert;
            try (PEMParser p = new PEMParser(new StringReader(certPem))) {
                cert = new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) p.readObject());
            }
            cert.verify(ca.getPublic());
            cert.checkValidity();
            String alg = cert.getPublicKey().getAlgorithm().equals("EC") ? "SHA256withECDSA" : "SHA1withRSA"; // the app signs with SHA1withRSA
            Signature s = Signature.getInstance(alg);
            s.initVerify(cert.getPublicKey());
            s.update(message.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
    /** TLS for the https port: a self-signed certificate for 127.0.0.1 made now; the context's clients trust that certificate alone. */
    javax.net.ssl.SSLContext tls() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            KeyPair kp = g.generateKeyPair();
            X500Name name = new X500Name("CN=127.0.0.1,O=stubs");
            Date from = new Date(System.currentTimeMillis() - 86_400_000L);
            Date to = new Date(System.currentTimeMillis() + 3650L * 86_400_000L);
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                    name, BigInteger.valueOf(serial.incrementAndGet()), from, to, name, kp.getPublic())
                    .addExtension(org.bouncycastle.asn1.x509.Extension.subjectAlternativeName, false,
                            new org.bouncycastle.asn1.x509.GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                                    org.bouncycastle.asn1.x509.GeneralName.iPAddress, "127.0.0.1")))
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setKeyEntry("tls", kp.getPrivate(), "stub".toCharArray(), new java.security.cert.Certificate[]{cert});
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "stub".toCharArray());
            javax.net.ssl.X509TrustManager onlyThis = new javax.net.ssl.X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) { }
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                    if (chain.length == 0 || !chain[0].equals(cert)) throw new java.security.cert.CertificateException("not the stand-in's certificate");
                }
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[]{cert}; }
            };
            // The default provider: under Robolectric that is Conscrypt, whose EC parameters the JDK's own TLS cannot start with.
            javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), new javax.net.ssl.TrustManager[]{onlyThis}, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
