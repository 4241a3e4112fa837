package app.auth2

import android.content.Intent
import android.net.Uri
import com.telrotec.mobile.ui.LoginActivity

/**
 * The answer to the "send SMS" confirmation of rememberPassAction: on OK it opens the SMS app with
 * the recovery message addressed to its number; cancel and dismiss do nothing.
 */
internal class SendSmsAction(private val activity: LoginActivity, private val message: RememberMessage) : (Boolean?) -> Unit {

    override fun invoke(ok: Boolean?) {
        if (ok != true) return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + message.phone))
        intent.putExtra("sms_body", message.body)
        activity.startActivity(intent)
    }
}
