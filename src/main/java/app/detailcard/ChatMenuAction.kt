/*
 * Handles taps on menu items, choosing the branch by the type given at construction. Type 0 opens
 * a dialog asking whether to reach support by chat or by letter. Type 2 switches the current
 * account to the card number stored in the item's tag. Any other type shares the account's share
 * URL as plain text. Every branch returns false except a tap on the card number that is already
 * current.
 */
package app.detailcard

import android.content.Intent
import android.view.View
import androidx.lifecycle.f1_2
import app.cards.DispatchLambda
import app.dialog2.UiHelper
import app.drawer.ItemClickHandler
import app.util2.AppComponent
import com.google.firebase.messaging.x_2
import draweritems.AdapterItem
import ru.sellenex.android.app.ui.HostFragmentActivity

class ChatMenuAction(val host: x_2, val type: Int): ItemClickHandler {

    override fun onItemClick(view: View, item: AdapterItem): Boolean {
        when (type) {
            0 -> {
                UiHelper.createCustomDialog(view.context, "Способ обращения в техническую поддержку", "Чат", "Письмо", "Отмена", false,
                    "Если хотите зафиксировать обращение напишите письмо,\n" +
                    " если хотите срочного общения с тех поддержкой откройте чат.", f1_2(1, host, view)).show()
                return false
            }
            2 -> {
                // The tag must be a String; any other tag throws ClassCastException.
                val pan = item.tag as String
                val activity = host.d as HostFragmentActivity
                val appCTx = AppComponent.fromContext(activity)
                // Returning true for the number that is already current skips selectCard entirely.
                return if (pan != appCTx.currentPan) {
                    appCTx.selectCard(activity, false, pan) { DispatchLambda(5)(it) }
                    false
                } else true
            }
            else -> {
                val activity = host.d as HostFragmentActivity
                val appCTx = AppComponent.fromContext(activity)

                // Falls back to a fixed address when there is no session, no account or no share
                // URL.
                val url = appCTx.session?.account?.shareUrl ?: "https://www.payments.example"
                val builder = x_2(activity)
                val intent = builder.e as Intent
                intent.type = "text/plain; charset=utf-8"
                builder.q = "Поделиться"
                // The URL becomes the shared text; the intent's type was set just above so
                // receivers see plain UTF-8 text.
                intent.putExtra(Intent.EXTRA_TEXT, url as CharSequence)
                builder.c0()
                return false
            }
        }
    }
}
