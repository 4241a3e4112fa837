/*
 * Handles view clicks in one of three ways, chosen by the constructor's mode. It can show the
 * view's String tag in a message dialog, hide the keyboard, or mail the stored certificate as PEM
 * text. Any other mode does nothing.
 */
package app.card

import android.content.Context
import android.view.View
import app.cert.CertificateRequester
import app.dialog2.UiHelper
import app.util2.AppComponent

class ActionClickListener(val mode: Int) : View.OnClickListener {

    private fun ignore(view: View) {}

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // A tag that is not a String yields null, so the click then shows nothing.
                val message = v.tag as? String
                if (message != null) {
                    UiHelper.showMessageDialog(v.context, null, message).show()
                }
            }
            1 -> UiHelper.hideKeyboard(v)
            2 -> {
                val ai = AppComponent.of(v.context)
                // Without a session the click is ignored. The mail is also skipped when there is
                // no key pair, no stored certificate or no PEM text.
                val km = ai.session ?: return

                val keyPair = km.exCrypt
                if (keyPair != null) {
                    val cr = keyPair.requester
                    val context = keyPair.context

                    val certificate = CertificateRequester.loadCertificate(context)

                    val pem = certificate?.encoded?.let {
                        CertificateRequester.encodePem("CERTIFICATE", it)
                    }

                    if (pem != null) {
                        UiHelper.sendEmail(v.context, emptyArray(), "Сертификат", pem)
                    }
                }
            }
            else -> {}
        }
    }
}
