/*
 * Shows the certificate stored for the current card session: the subject's common name, the
 * account phone and a formatted serial number. Views are bound when the view is created, and then
 * refreshCertificateInfo fills them. onCompleted runs that fill again after a request. The
 * certificate is loaded through the session's exCrypt context each time it is needed.
 */
package app.ui6

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.form.BaseFragment
import app.button.ScreenState
import app.card.ActionClickListener
import app.cert.CertificateRequester
import app.format.formatSerial
import app.ui.click.ClickDispatcher
import app.util2.AppComponentAccess
import com.telrotec.mobile.R
import java.security.cert.X509Certificate

class CertificateFragment : BaseFragment() {

    override val title: String get() = "Сертификат"
    override val state: ScreenState get() = ScreenState.CERTIFICATE

    private var headerText: TextView? = null
    private var summaryText1: TextView? = null
    private var summaryText2: TextView? = null
    private var serialText: TextView? = null
    var actionButton: Button? = null
    private var sendButton: Button? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.certificate_layout, container, false)

        headerText = view.findViewById(R.id.cert_header)
        summaryText1 = view.findViewById(R.id.cert_summary1)
        summaryText2 = view.findViewById(R.id.cert_summary2)
        serialText = view.findViewById(R.id.cert_serial)
        actionButton = view.findViewById(R.id.cert_action)
        sendButton = view.findViewById(R.id.cert_action_send)
        // The send button is enabled only while a certificate can be loaded, as set in the refresh
        // below.
        sendButton?.setOnClickListener(ActionClickListener(2))
        actionButton?.setOnClickListener(ClickDispatcher(this, 14))

        refreshCertificateInfo()
        return view
    }

    /** The certificate request finished: shows the certificate it stored. */
    fun onCompleted() = refreshCertificateInfo()

    private fun refreshCertificateInfo() {
        val cardManager = headerText?.context?.let { AppComponentAccess.cardManager(it) }
        val phone = cardManager?.session?.account?.phone.orEmpty()

        // The fields are cleared first, so a missing certificate or a subject without a CN leaves
        // them empty rather than showing old values.
        summaryText1?.text = ""
        summaryText2?.text = ""
        serialText?.text = ""
        sendButton?.isEnabled = currentCertificate(headerText) != null

        val cert = currentCertificate(headerText) ?: return
        // The common name (CN) of the subject is shown as the owner's name
        val subjectName =
                cert.subjectX500Principal.name.split(",").firstOrNull { it.startsWith("CN=") }
                        ?.removePrefix("CN=")
                        ?: return
        summaryText1?.text = subjectName
        summaryText2?.text = "телефон: $phone"
        serialText?.text = "серийный номер:${cert.formatSerial()}"
    }

    private fun currentCertificate(view: android.view.View?): X509Certificate? {
        // Returns null when the view has no context, or when there is no card manager, session or
        // exCrypt.
        val context = view?.context ?: return null
        val exCrypt = AppComponentAccess.cardManager(context)?.session?.exCrypt ?: return null
        return CertificateRequester.loadCertificate(exCrypt.context)
    }
}
