package app.cart

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.button.ScreenState
import app.button.MessageHelper
import app.cards.CardManager
import app.dialog2.UiHelper
import app.files.AddItem
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus

/**
 * The result handler of CardManager.findInvoicesForPan (kind 1): gets the invoices that can be
 * added for the pan (a List<AddItem>, from IRpcMobileSync.getInvoiceToAdd). The refresh spinner
 * stops and the wait dialog closes; an empty answer shows "not found", otherwise the found
 * invoices are posted (sticky) and the invoice-add screen is opened.
 */
class FindInvoicesResultHandler(
    val kind: Int,
    val lSwipe: SwipeRefreshLayout?,
    val waitDialog: AlertDialog?,
    val activity: FragmentActivity?,
    val cardManager: CardManager,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        lSwipe?.isRefreshing = false
        waitDialog?.dismiss()
        @Suppress("UNCHECKED_CAST")
        val items = (result as List<AddItem>?).orEmpty()
        if (items.isEmpty()) {
            activity?.let { UiHelper.showToastRes(it, R.string.not_found) }
        } else {
            MessageHelper.navigate(EventBus.getDefault(), ScreenState.INVOICE_ADD, items)
        }
        return Unit
    }
}
