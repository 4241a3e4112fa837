/*
 * Serves the payment history form to the Gx form runtime: it claims only the form id
 * PAY_HISTORY_ITEMS_FORM_ID, builds that form through PayHistoryFormFactory and passes each form
 * that calc and api produce to the session's extension emitter. calc picks its result from the
 * constant, with a refresh reloading history, while change and unknown constants return a deep
 * copy of the incoming form. No possible values are offered.
 */
package weltatro

import app.session.ChequeService
import app.session.Test
import app.session.sendEvent
import app.debug.createLogger
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.app.api.IGxFormStateApp

class PaymentFormState(private val service: ChequeService) : IGxFormStateApp {

    init {
        createLogger(3, this)
    }

    override suspend fun ready(form: GxForm) {
        val epps = service.extensionEmitter
        epps.emitExtensionEvents(form)
    }

    override fun isMyForm(formId: String): Boolean {
        return "PAY_HISTORY_ITEMS_FORM_ID" == formId
    }

    override suspend fun getPossibleValues(
        plv1: String,
        plv2: String,
        plv3: String,
        plv4: String
    ): List<GxPossibleValue> {
        return listOf()
    }

    override suspend fun calc(form: GxForm, constant: String?): GxForm {
        val version = service.paymentState.version.value
        val epps = service.extensionEmitter
        // Example: a null constant builds the form with inAction false, "GxConstant-onRefresh"
        // builds it with true, and the test constant sends a Test event and then routes to the
        // market screen instead of returning the history form.
        val result = when (constant) {
            null -> PayHistoryFormFactory.createPayHistoryForm(service, false)
            "GxConstant-onRefresh" -> PayHistoryFormFactory.createPayHistoryForm(service, true)
            "PAY_HISTORY_ITEMS_TEST_2" -> {
                Test(mapOf("test" to "test")).sendEvent(epps)
                GxDsl.route("/sg/services/market")
            }

            else -> with(GxFormExtension) { form.deepCopy() }
        }
        // Runs for every branch, including the route and the copied form.
        epps.emitExtensionEvents(result)
        return result
    }

    override suspend fun change(form: GxForm, target: GxFormField?): GxForm {
        return with(GxFormExtension) { form.deepCopy() }
    }

    override suspend fun api(id: String, inputValues: Map<String, String>): GxForm {
        val version = service.paymentState.version.value
        val epps = service.extensionEmitter
        val result: GxForm = PayHistoryFormFactory.createPayHistoryForm(service, false)
        epps.emitExtensionEvents(result)
        return result
    }

    override val state: GxState = GxState(
        "Payments",
        true,
        "Платежи",
        "/sg/payments",
        "Payments",
        emptyList<GxFormParam>()
    )
}
