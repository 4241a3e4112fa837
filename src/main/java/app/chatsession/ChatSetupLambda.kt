/*
 * Keeps the chat SDK in step with the current token: the last token is stored in preferences, a
 * changed token clears the SDK session, and the SDK is then set up with the token and the
 * account's email and phone.
 */
package app.chatsession

import app.cards.CardManager
import app.ui6.getStringPreference
import app.ui6.putPreference
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.support.builders.ContactInfo

class ChatSetupLambda(
    private val holder: CardManager,
    private val token: String?
) {
    suspend operator fun invoke() {
        val mobileApplication = holder.application
        val application = holder.application
        val key = "chatTokenOne"
        val previousToken: String? = getStringPreference(application, key)
        // An unset or empty stored token counts as first use, so the new token is stored without
        // clearing anything.
        if (previousToken == null || previousToken.isEmpty()) {
            putPreference(application, key, token)
        } else {
            if (previousToken != token) {
                // a different token: reset the chat session before storing it
                Jivo.clear()
                putPreference(mobileApplication, key, token)
            }
        }

        // True for a null token (null != false) and for an empty one; both end with an empty token
        // and no contact info.
        if (token?.isEmpty() != false) {
            Jivo.setData("YOUR_JIVO_WIDGET_ID", "")
            return
        }

        val siteId = "YOUR_JIVO_WIDGET_ID"

        Jivo.setData(siteId, token)
        Jivo.setContactInfo(
            ContactInfo.Builder().apply {
                holder.session?.account?.email?.let { this.setEmail(it) }
                holder.session?.account?.phone?.let { this.setPhone(it) }
            }.build()
        )
    }
}
