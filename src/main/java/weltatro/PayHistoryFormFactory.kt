package weltatro

import app.session.ChequeService
import app.debug.createLogger
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import bt.FormLambda
import kotlin.jvm.internal.Ref

object PayHistoryFormFactory {

    init {
        createLogger(3, this)
    }

    suspend fun createPayHistoryForm(service: ChequeService, inAction: Boolean): GxForm {
        // Time spent building item names and the number of items, filled in by the form body.
        val delay = Ref.LongRef()
        val statusCode = Ref.IntRef()
        // Only history loading receives inAction; gate items always load with false.
        val history = service.paymentState.loadHistory(inAction)
        val items = service.gateState.loadItems(false)
        val form = GxDsl.form("PAY_HISTORY_ITEMS_FORM_ID") {
            // The body (month headers with their sums, one line per payment) is FormLambda kind 16.
            FormLambda(16, history, items, delay, statusCode)(this)
        }
        // Forms without an explicit version get 1.0.0
        if (with(GxDslExtensions) { form.formParams?.getParamByString("VERSION") } == null) {
            with(GxFormExtension) { form.setParam(GxFormParamKeyForm.VERSION, "1.0.0") }
        }
        return form
    }
}
