package certificates

import android.view.View
import app.button.MessageHelper
import app.button.ScreenState
import app.util2.NavigationHelpers
import org.greenrobot.eventbus.EventBus

/**
 * Answer of the ok/cancel dialogs; [kind] tells them apart. Kind 0 is ClickDispatcher kind 15's
 * "current address" (ok: bind invoices by the address already bound, the add-invoice screen) or
 * "add address" (cancel: the address deep link) choice, with [target] the clicked view; a dismissed dialog
 * (null) does nothing.
 */
class DialogCallbacks(private val kind: Int, private val target: Any?) : (Boolean?) -> Any? {
    override fun invoke(confirmed: Boolean?): Any? {
        when (kind) {
            else -> {
                val view = target as View
                if (confirmed == true) {
                    MessageHelper.navigate(EventBus.getDefault(), ScreenState.INVOICE_ADD, null)
                } else if (confirmed == false) {
                    NavigationHelpers.openDeepLink(view.context, "mobileapp://service.example/app/address")
                }
            }
        }
        return Unit
    }
}
