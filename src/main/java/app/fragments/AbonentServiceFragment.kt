/*
 * Builds the abonent-service app from the sticky MessageCurrentExtFinance event, and offers a
 * static helper that applies a payment and finds the invoice holding a service. createGxApp
 * serialises the event's service, finds its card invoice by invoiceId, picks a cart type and hands
 * one AbonentServiceState to AppFactory. findAbonentService parses a service from JSON and reports
 * the result on the message bus.
 */
package app.fragments

import abonent.payment.ExInvoice
import abonent.payment.applyPayment
import abonent.payment.buildPayFinance
import abonent.payment.fromJson
import abonent.payment.toJson
import valridor.AbonentServiceState
import org.greenrobot.eventbus.EventBus as MessageBus
import app.button.MessageAbonentServiceEditDone
import app.button.MessageCurrentExtFinance
import app.button.MessageInvoiceChange
import app.cards.CardManager
import app.cards.MlDelegateLoader
import app.checkout.form.ThemeDefaults
import app.factory.AppFactory
import app.belrera.CartType
import app.ui2.ActionDispatcher
import app.ui6.ActionLambda
import app.util2.AppComponent
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice

abstract class AbonentServiceFragment : BaseAppFragment() {
    companion object {
        /**
         * Returns null without posting when buildPayFinance gives null for the period. Otherwise
         * it applies the finance to the event's own service and returns the first card invoice
         * holding a service with the parsed guid. Example: with items A (g1, g2) and B (g3) and
         * parsed guid g3, it returns B and posts MessageInvoiceChange(g3, B's invoiceId). With no
         * match it posts MessageAbonentServiceEditDone and returns null.
         */
        @JvmStatic
        fun findAbonentService(
            json: String,
            message: MessageCurrentExtFinance,
            cardManager: CardManager
        ): ExInvoice? {
            val abonentService = json.fromJson(AbonentService::class.java) as AbonentService
            val period = message.period
            val finance = abonentService.buildPayFinance(period) ?: return null
            message.abonentService.applyPayment(finance, period)
            val invoices = cardManager.cardSubject.value?.value?.items
            var invoice: ExInvoice? = null
            // A missing card value or item list counts as empty, which leads to the edit-done
            // branch.
            for (i in (invoices ?: emptyList())) {
                val abonentServices = i.abonentServices
                if (abonentServices.isNullOrEmpty()) continue

                for (service in abonentServices) {
                    if (service.guid == abonentService.guid) {
                        invoice = i
                        break
                    }
                }
                // This also stops the outer loop, so the earliest matching invoice in list order
                // wins.
                if (invoice != null) {
                    break
                }
            }
            if (invoice == null) {
                MessageBus.getDefault().post(MessageAbonentServiceEditDone(abonentService.guid ?: ""))
                return invoice
            } else {
                MessageBus.getDefault().post(MessageInvoiceChange(abonentService.guid, invoice.invoiceId))
                return invoice
            }
        }
    }

    private val appName = "abonentservice"

    final override fun getAppName(): String = appName

    final override fun createGxApp(session: CardManager, onReady: ActionLambda): IGxApiApp {
        val event = MessageBus.getDefault().getStickyEvent(MessageCurrentExtFinance::class.java)
            ?: throw IllegalStateException("message is null")
        val abonentService = event.abonentService
        val abonentServiceJson = abonentService.toJson()
        // With no attached context there is no controller, so invoice and invoiceJson stay null.
        val controller = context?.let { AppComponent.from(it) }
        var invoiceJson: String? = null
        var invoice: CardInvoice? = null
        if (controller != null) {
            val invoiceId = abonentService.invoiceId
            val card = controller.card
            val invoices = card?.cardInvoices
            if (invoiceId != null && card != null && invoices != null) {
                for (i in invoices) {
                    if (i?.id == invoiceId) {
                        invoice = i
                        break
                    }
                }
            }
        }
        if (invoice != null) {
            invoiceJson = invoice.toJson()
        }
        // singlePay takes precedence: with both flags true the cart type is PayTemplate. ToCart
        // needs singleInInvoice alone, and with neither flag set the type is SaveAbonentService.
        val cartType = if (event.singlePay) {
            CartType.PayTemplate
        } else if (event.singleInInvoice) {
            CartType.ToCart
        } else {
            CartType.SaveAbonentService
        }
        val chequeService = session.presenter.syncService
        val abonentState = AbonentServiceState(
            chequeService,
            abonentServiceJson,
            invoiceJson,
            cartType,
            event.period,
            MlDelegateLoader(session, 1),
            ActionDispatcher(this, cartType, invoice, event, session, onReady),
        )
        return AppFactory.create(
            version = "1.0.0",
            abonent = listOf(abonentState),
            chequeService = chequeService,
            ui = ThemeDefaults.defaultTheme,
            payform = null,
        )
    }
}
