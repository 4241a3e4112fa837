package crypto

import org.bouncycastle.pkcs.PKCS10CertificationRequest

/** A certification request made for the device key, to be sent to the server (requestCert). */
class CertRequest(val request: PKCS10CertificationRequest)
