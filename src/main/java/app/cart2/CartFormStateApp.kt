/*
 * Builds and drives the cart form from the cheque service's invoice list. defaultForm renders
 * either an empty cart or the invoices grouped by state, then finishes the form through
 * CartStateProvider unless it is already ready. calc works on a deep copy of the incoming form: it
 * toggles collapse, removes an invoice, or hands the action to the provider, and clears the cart
 * when the result routes to payment. The collapsedIds list persists between calls, so each rebuild
 * keeps positions collapsed.
 */
package app.cart2

import app.debug.createLogger
import app.json.util.SortComparator
import app.session.ChequeService
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.app.api.IGxFormStateApp

class CartFormStateApp(
    private val service: ChequeService,
    private val event: (Any?) -> Any?
) : IGxFormStateApp {
    private val logger = createLogger(1, this)

    override val state = GxState(
        "Cart",
        true,
        "Корзина",
        "/cart",
        "cart",
        emptyList()
    )

    // Свёрнутые позиции корзины (значения CART_ITEM_ID)
    
    private val collapsedIds = ArrayList<String>()
    
    /**
     * One provider instance shares this app's service, so it sees the same invoices that
     * defaultForm renders.
     */
    private val cartFormProvider: CartStateProvider = CartStateProvider(service)

    /**
     * Only the exact id "CART_FORM_ID" matches.
     */
    override fun isMyForm(formId: String): Boolean {
        return listOf("CART_FORM_ID").contains(formId)
    }

    /**
     * The passed form is ignored; only the Ready event is emitted.
     */
    override suspend fun ready(form: GxForm) {
        event(ServiceKind.Ready)
    }

    /**
     * Every method name and argument set yields the same default form.
     */
    override suspend fun api(methodName: String, args: Map<String, String>) = defaultForm()

    /**
     * Example: invoices id 3 and id 1 in state X and id 2 in state Y give X to [1, 3] and Y to
     * [2]; the group pairs are then ordered by SortComparator, and associate keeps that order.
     */
    private suspend fun defaultForm(): GxForm {
        val form = if (service.chequeSource.invoices.value.isEmpty()) {
            GxDsl.form("CART_FORM_ID") { emptyCart() }
        } else {
            // Позиции группируются по состоянию, группы и позиции внутри них сортируются
            val groups = service.chequeSource.invoices.value
                .groupBy { it.state }
                .mapValues { (_, group) -> group.sortedWith(compareBy { it.id }) }
                .toList()
                .sortedWith(SortComparator(19))
                .associate { it }
            GxDsl.form("CART_FORM_ID") { multiInvoiceCart(groups, collapsedIds) }
        }
        // VERSION is only added when absent, so a version already set by the DSL is kept.
        if (form.formParams?.getParamByString("VERSION") == null) {
            form.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
        }
        // A form already marked ready skips the provider's buildForm.
        if (form.ready == true) return form
        return cartFormProvider.buildForm("CartCalculator defaultForm", form)
    }

    override suspend fun calc(
        form: GxForm,
        actionId: String?
    ): GxForm {
        logger.logDebug("cart calculator calc form.id=${form.id} actionId=$actionId")

        // Actions run on the copy, so the caller's form is not changed by handleAction.
        val form2 = form.deepCopy()
        val field = if (actionId != null) form2.getFieldById(actionId) else null
        // This is null when there is no actionId, no matching field or no CART_ITEM_ID parameter,
        // which skips the collapse and remove branches.
        var invoiceId = field?.getParamByString("CART_ITEM_ID")
        // An empty cart ignores any action and just re-renders.
        if (service.chequeSource.invoices.value.isEmpty()) {
            event(ServiceKind.Ready)
            return defaultForm()
        }
        // Эвент коллапса элемента
        if (invoiceId != null && actionId!!.startsWith("CART_ITEM_COLLAPSED_ID")) {
            // Each press toggles the id, and the contains check keeps the list free of duplicates.
            if (collapsedIds.contains(invoiceId)) {
                collapsedIds.remove(invoiceId)
            } else {
                collapsedIds.add(invoiceId)
            }
            return defaultForm()
        }
        // Эвент удаления элемента
        if (invoiceId != null && actionId!!.startsWith(
                "CART_ITEM_REMOVE_ID"
            )
        ) {
            // The invoice is removed before the rebuild, so the returned form no longer shows it.
            service.chequeSource.removeInvoiceById(invoiceId)
            event(ServiceKind.Remove)
            return defaultForm()
        }

        // Actions not handled above go to the provider, which gets defaultForm as a callback; a
        // null result falls back to the default form.
        val form3 = cartFormProvider.handleAction(form2, actionId, ::defaultForm)
            ?: return defaultForm()

        // После перехода к оплате корзина очищается
        val actionResult = form3.formParams.getParamByString("ROUTE")
        // A null ROUTE compares to null rather than true, so it leaves the cart intact.
        if (actionResult?.startsWith("/sg/payments/pay/unp/") == true) {
            service.chequeSource.clearInvoices()
            event(ServiceKind.Payment)
        }
        return form3
    }

    /**
     * Field changes return an unmodified copy.
     */
    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        return form.deepCopy()
    }

    

    override suspend fun getPossibleValues(
        text: String,
        start: String,
        fieldName: String,
        id: String
    ): List<GxPossibleValue> {
        // The cart offers no value suggestions.
        return emptyList()
    }
}
