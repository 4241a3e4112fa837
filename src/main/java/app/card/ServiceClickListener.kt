/*
 * Handles clicks on an invoice row, reading the row's InvoiceItem from the binding root's tag; a
 * missing tag, invoice or service ends the click silently. Kind 1 shows the invoice's first
 * recorded error. Any other kind except 0 navigates through EventBus to an invoice or service
 * screen. Kind 0 starts an unbind: either a confirmation covering all of an invoice's services,
 * or, for a service or template, a cart check followed by a confirmation.
 */
package app.card

import actions.ConfirmActions
import android.content.res.Configuration
import android.view.View
import androidx.preference.PreferenceManager
import rows.DefaultItemBinding
import cart.CartItemLine
import app.util2.AppComponent
import app.util2.isInvoiceRegistered
import app.dialog2.UiHelper
import app.button.MessageCurrentExtFinance
import app.button.MessageCurrentInvoice
import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus
import abonent.payment.ServiceBinder
import abonent.payment.ServiceKind
import abonent.payment.getServiceType
import abonent.payment.buildDescription

class ServiceClickListener(private val holder: DefaultItemBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only the first key of errorsByGuid is used, and an invoice with no errors does nothing.
        if (kind == 1) {
            val itemView = holder.root
            val item = itemView.tag as? InvoiceItem ?: return
            val invoice = item.invoice ?: return
            val errorKey = invoice.errorsByGuid.keys.firstOrNull()
            val error = errorKey?.let { invoice.errorsByGuid[it] } ?: return
            UiHelper.showErrorDialog(itemView.context, error).show()
            return
        }
        if (kind != 0) {
            val itemView = holder.root
            val item = itemView.tag as? InvoiceItem ?: return
            val invoice = item.invoice ?: return
            // SIMPLE invoices have no click action.
            if (invoice.serviceType == ServiceKind.SIMPLE) {
                return
            }
            if (invoice.serviceType != ServiceKind.INVOICE) {
                val context = itemView.context
                val session = AppComponent.getCardManager(context).getCart()
                // No navigation if the cart already registers this invoice or the invoice is
                // blocked for its own timeout period.
                if (session.isInvoiceRegistered(invoice) || invoice.isBlockedForPeriod(invoice.timeoutMillis)) {
                    return
                }
                val service = invoice.abonentServices.first()
                val periodValue = invoice.timeoutMillis
                val singleInInvoice = invoice.singleService
                // Opens the service screen with the first abonent service, the invoice's timeout
                // and its single-service flag.
                MessageHelper.navigate(
                    EventBus.getDefault(),
                    ScreenState.INVOICE_SERVICE,
                    MessageCurrentExtFinance(service, periodValue, singleInInvoice, false)
                )
            } else {
                MessageHelper.navigate(EventBus.getDefault(), ScreenState.INVOICE, MessageCurrentInvoice(invoice))
            }
            return
        }
        // Kind 0: the unbind flow, driven by the type of the first abonent service.
        val tag = holder.root.tag as? InvoiceItem ?: return
        val service = tag.invoice.abonentServices.firstOrNull() ?: return
        val kindOfService = service.getServiceType()
        // A first service that is not SERVICE or TEMPLATE continues only when it is INVOICE; every
        // other type returns.
        if (kindOfService !in setOf(ServiceKind.SERVICE, ServiceKind.TEMPLATE)) {
            if (kindOfService != ServiceKind.INVOICE) {
                return
            }
            val context = v.context
            val cardManager = AppComponent.getCardManager(context)
            // Without a current pan, no dialog is shown.
            val pan = cardManager.currentPan ?: return
            val abonentId = cardManager.cardSubject
            // The invoice's own serviceType must also be INVOICE, not just its first service's
            // type.
            if (tag.invoice.serviceType != ServiceKind.INVOICE) {
                return
            }
            // Same rule as showBanner: system night mode, or the "app_theme" preference equal to
            // "2"; the result only affects how buildDescription renders the message.
            val isDarkTheme = if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                true
            } else {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                prefs.getString("app_theme", "1") == "2"
            }
            // Collects the guids of every abonent service in the invoice, so confirming hands all
            // of them to ConfirmActions.
            val guids = tag.invoice.abonentServices.mapTo(ArrayList()) { it.guid }
            UiHelper.showConfirmDialog(
                context = context,
                title = "Отвязать?",
                message = tag.invoice.primaryName + "<br>" + tag.invoice.buildDescription(isDarkTheme),
                onConfirm = ConfirmActions(4, cardManager, abonentId, pan, guids)
            ).show()
            return
        }
        val context = v.context
        val unbindKind = service.getServiceType()
        if (unbindKind !in setOf(ServiceKind.SERVICE, ServiceKind.TEMPLATE)) {
            return
        }
        val sessionHolder = AppComponent.getCardManager(context).getCart()
        val serviceGuid = service.guid
        // Flattens the lines of every invoice currently in the cart to look for this service.
        val cartItems = sessionHolder.sessionManager.invoices.value.toList()
        val cartLines = mutableListOf<CartItemLine>()
        cartItems.forEach { cartItem ->
            cartLines.addAll(cartItem.items)
        }
        // A service still referenced by any cart line cannot be unbound; the dialog tells the user
        // to remove it from the cart first.
        if (cartLines.isNotEmpty() && cartLines.any {
            it.abonentServiceGuid == serviceGuid
        }) {
            UiHelper.showMessageDialog(
                context = context,
                title = "Внимание",
                message = "Чтобы отвязать услугу необходимо сначала убрать ее из корзины"
            ).show()
            return
        }

        val apx = service.apxType
        // Joins the service name and the type description with a newline, dropping nulls, e.g.
        // name "A" with no type gives "A"; if both are missing, the provider name is used, or an
        // empty string.
        var title = listOfNotNull(service.serviceName, apx?.buildDescription()).joinToString("\n")
        if (title.isEmpty()) {
            title = service.serviceProvider?.name ?: ""
        }
        // Newlines become <br> because the dialog message is rendered as HTML, as in the invoice
        // confirmation above.
        val htmlTitle = title.replace("\n", "<br>")
        // Confirmation is titled for a service or a template by type; ServiceBinder runs only if
        // the user confirms.
        UiHelper.showConfirmDialog(
            context = context,
            title = "Отвязать " + (if (unbindKind == ServiceKind.SERVICE) "услугу" else "шаблон"),
            message = htmlTitle,
            onConfirm = ServiceBinder(service, context)
        ).show()
    }
}
