package weltatro

import app.session.ChequeService
import app.debug.createLogger
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import kotlin.time.Duration.Companion.milliseconds

object PayHistoryFormFactory {

    init {
        createLogger(3, this)
    }

    suspend fun createPayHistoryForm(service: ChequeService, inAction: Boolean): GxForm {
        var delay = 0.milliseconds
        var statusCode = 0
        // Only history loading receives inAction; gate items always load with false.
        val history = service.paymentState.loadHistory(inAction)
        val items = service.gateState.loadItems(false)
        val form = GxDsl.form("PAY_HISTORY_ITEMS_FORM_ID") {
            // History entries come first, and the loop only counts, so 3 history and 2 gate
            // entries leave statusCode 5 and delay 5 ms.
            for (item in history + items) {
                statusCode++
                delay += 1.milliseconds
            }
        }
        // Forms without an explicit version get 1.0.0
        if (with(GxDslExtensions) { form.formParams?.getParamByString("VERSION") } == null) {
            with(GxFormExtension) { form.setParam(GxFormParamKeyForm.VERSION, "1.0.0") }
        }
        return form
    }
}
