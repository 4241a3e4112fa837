/*
 * Holds static helpers for invoice forms. One adds a line for the visible card actions, one adds a
 * label only for INVOICE-type invoices, and buildForm assembles a whole form. buildForm reads the
 * lines and total balance from the ChequeService search state and maps the selector type to an
 * SgFormId name. It then hands the content to FormLambda and finally makes sure a VERSION param
 * exists.
 */
package addresses

import androidx.lifecycle.e1_2
import app.session.ChequeService
import app.invoices.GxCardAction
import app.invoices.GxCardInvoice
import bt.FormLambda
import app.util2.randomId
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldsScope
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum

class InvoiceFormFactory2 {

    companion object {
        fun addFilteredLine(
            formScope: GxFormFieldsScope,
            actions: List<GxCardAction>,
            gxBackground: GxBackground
        ) {
            val filteredActions = actions.filter { it.isVisible }
            // Hidden actions are dropped first. With none left, no line is added, which also keeps
            // first() below from throwing on an empty list.
            if (filteredActions.isEmpty()) return
            // The source of the first visible action is used for the whole line.
            val scope = filteredActions.first().source
            formScope.line(randomId()) { e1_2(gxBackground, filteredActions, scope, 18)(this) }
        }

        fun addInvoiceTypeLabel(formScope: GxFormContainerScope.GroupScope, invoice: GxCardInvoice) {
            if (invoice.type != InvoiceTypeEnum.INVOICE) return
            formScope.run {
                label {
                    InvoiceBuilderLambda(invoice, 6).invoke(this)
                }
            }
        }

        suspend fun buildForm(type: String, dataSource: ChequeService): GxForm {
            val lines = dataSource.searchState.listLines().toAddresses()
            val balance = dataSource.searchState.totalBalance()
            val paidPredicate = InvoiceMatcher(dataSource, 1)
            // Any type other than the three selector strings falls back to DEFAULT_SG_FORM_ID1,
            // the same as SG1.
            val formName = when (type) {
                "HOME_SELECTOR_ACTION_SG1" -> SgFormId.DEFAULT_SG_FORM_ID1
                "HOME_SELECTOR_ACTION_SG2" -> SgFormId.DEFAULT_SG_FORM_ID2
                "HOME_SELECTOR_ACTION_SG3" -> SgFormId.DEFAULT_SG_FORM_ID3
                else -> SgFormId.DEFAULT_SG_FORM_ID1
            }.name
            val defaultForm = GxDsl.form(formName) { FormLambda(7, lines, type, paidPredicate, balance)(this) }
            // A VERSION already set while the content was built is kept; only a missing one is
            // filled with 1.0.0.
            if (defaultForm.formParams?.getParamByString("VERSION") == null) {
                defaultForm.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
            }
            return defaultForm
        }
    }
}
