package crypto

import app.AccountCrypto
import app.cards.CardManager
import app.cert.CertificateRequester
import prefs.PreferenceNames
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

/**
 * Session request lambdas over the account's crypto (SessionManager.requestWithApi passes the
 * api connector). Kind 23: makes the device key if there is none, sends the certification request of the account's key (PEM,
 * "CERTIFICATE REQUEST") to requestCert and stores the issued certificate as "certificate".
 */
class CryptoLambda(val crypto: AccountCrypto, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val api = p1 as IRpcMobileSync
        // The device key is made on the first request (the key store keeps it under "telrotec").
        if (crypto.requester.loadPrivateKeyEntry() == null) CertificateRequester.generateKeyPair(crypto.context, crypto.pan, CardManager.deviceKey)
        val request = crypto.requester.createCertificationRequest(crypto.pan, CardManager.deviceKey)
        // A null reply throws, so nothing is stored.
        val pem = api.requestCert(CertificateRequester.encodePem("CERTIFICATE REQUEST", request.encoded))
            ?: throw Exception("Сертификат для Вас не выдан системой, обратитесь в техническую поддержку")
        PreferenceNames.getPreferences(crypto.context).edit().putString("certificate", pem).commit()
        return Unit // the certificate screen reads it back from the preferences (UiCallbacks 22)
    }
}
