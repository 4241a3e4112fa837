/*
 * Handles an async result for a view. Kind 0 takes a Boolean: when true it navigates to the
 * add-invoice screen over the event bus, and when false it opens the address deep link. Other
 * kinds take a nullable number string and show it as a tel: message.
 */
package app.ui6

import android.content.Context
import android.view.View
import app.button.MessageHelper
import app.button.ScreenState
import util.UiUtils
import app.util2.NavigationHelpers
import org.greenrobot.eventbus.EventBus

class ResultAction(val kind: Int, val view: View) : (Any?) -> Any {

    override fun invoke(any: Any?): Any {
        when (kind) {
            0 -> {
                // Throws if the result is null or not a Boolean.
                val res: Boolean = any as Boolean
                val context: Context
                if (res) {
                    val bus = EventBus.getDefault()
                    MessageHelper.navigate(bus, ScreenState.INVOICE_ADD, null)
                } else {
                    context = view.getContext()
                    NavigationHelpers.openDeepLink(context, "appscheme://portal.example/app/address")
                }
                return Unit
            }
            else -> {
                val number = any as String?
                if (number != null) {
                    val messageString = "tel:$number"
                    val context = view.getContext()
                    UiUtils.showMessage(context, messageString)
                }
            }
        }
        return Unit
    }
}
