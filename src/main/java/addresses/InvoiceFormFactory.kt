package addresses

import app.cards.FormBuilder2
import app.session.ChequeService
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDsl

object InvoiceFormFactory {
    suspend fun buildForm(service: ChequeService): GxForm {
        val addresses = service.searchState.listLines().toAddresses()
        // debt and inCart are fetched, but the form is built from the addresses only
        val debt = service.searchState.totalBalance()
        val inCart = InvoiceMatcher(service, 0)
        // The form id is a fixed string, so every call builds a form under the same id.
        return GxDsl.form("DEFAULT_AESB_FORM_ID") { FormBuilder2(4, addresses)(this) }
    }
}
