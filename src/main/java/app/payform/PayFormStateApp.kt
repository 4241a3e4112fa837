/*
 * Drives the payment screens in one of two modes that are fixed by the constructor: mode 0 opens a
 * receipt by UNP, and mode 1 shows a waiting form while a pay-wait refresh runs. The api method
 * reads the id route parameter into the shared unp field, and the later calls calc and ready rely
 * on that value. api must therefore run before them, or they work with an empty unp. change and
 * getPossibleValues return a copy of the form and an empty list in both modes.
 */
package app.payform

import app.session.ChequeService
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxFormStateApp

class PayFormStateApp: IGxFormStateApp {
    override val state: GxState
    /**
     * 0 comes from the receipt constructor and 1 from the wait constructor; every method branches
     * on it.
     */
    private val mode: Int
    private val service: ChequeService
    private val onReady: (String) -> Unit
    /**
     * Filled by api and read by calc and ready; it stays "" until api receives a numeric id.
     */
    private var unp: String

    constructor(isRoot:Boolean, service: ChequeService, onReady: (String) -> Unit) {
        mode = 0
        this.service = service
        this.onReady = onReady
        this.unp = ""

        this.state = GxState().also {
            it.api = "payCalculator"
            it.root = isRoot
            it.title = "Платеж"
            it.route = "/sg/payments/pay/unp/{id}"
            it.icon = "Payment"
            it.params = listOfNotNull(*emptyArray<GxFormParam>())
        }
    }

    constructor(service: ChequeService, onReady: (String) -> Unit) {
        mode = 1
        this.service = service
        this.onReady = onReady
        this.unp = ""

        this.state = GxState().also {
            it.api = "payWaitCalculator"
            it.root = false
            it.title = "Платеж"
            it.route = "/sg/payments/pay/wait/unp/{id}"
            it.icon = "Payment"
        }
    }

    override suspend fun api(screen: String, params: Map<String, String>): GxForm {
        when (mode) {
            0 -> {
                // Only numeric ids replace unp: "007" becomes "7", while "abc" or a missing id
                // keep the previous value, and the check below throws if none was ever set.
                params["id"]?.toLongOrNull()?.let { this.unp = it.toString() }
                val id = this.unp
                if ( id.isEmpty() ) throw Exception("unp is empty")
                return WeltaTro.openReceipt(this.service, id)
            }
            1 -> {
                params["id"]?.toLongOrNull()?.let { this.unp = it.toString() }
                val id = this.unp
                if (id.isEmpty()) throw Exception("unp is empty")
                val payWait = this.service.payWait
                // The refresh is launched in payWait's own scope and not awaited, so the wait form
                // is built before the refresh completes.
                payWait.scope.launch { payWait.refresh(id) }
                return WeltaTro.buildPayWaitForm(this.service, id)
            }
            else -> error("mode $mode")
        }
    }

    override fun isMyForm(formId: String): Boolean = when (mode) {
        // Mode 0 also claims the paid form, and mode 1 claims the wait form and the paid form.
        0 -> listOf("PAY_FORM_ID", "PAID_FORM_ID").contains( formId )
        1 -> listOf("PAY_FORM_WAIT_ID", "PAID_FORM_ID").contains( formId )
        else -> false
    }

    override suspend fun calc(form: GxForm, action: String?): GxForm {
        when (mode) {
            0 -> return with(GxFormExtension) { form.deepCopy() }
            1 -> {
                // An action on the wait form moves on to the payment form for the stored unp, and
                // any other form is returned as a copy.
                if (form.id == "PAY_FORM_WAIT_ID") {
                    return WeltaTro.showPaymentForm(service, unp)
                }
                return with(GxFormExtension) { form.deepCopy() }
            }
            else -> error("mode $mode")
        }
    }

    override suspend fun change(
        form: GxForm,
        field: GxFormField?
    ): GxForm {
        when (mode) {
            0 -> {
                return with(GxFormExtension) { form.deepCopy() }
            }
            1 -> {
                return with(GxFormExtension) { form.deepCopy() }
            }
            else -> error("mode $mode")
        }
    }

    /**
     * Both modes hand the stored unp to onReady, which may be "" if api never set it.
     */
    override suspend fun ready(form: GxForm) {
        when (mode) {
            0 -> {
                onReady(unp)
                return Unit
            }
            1 -> {
                onReady(unp)
                return Unit
            }
            else -> return
        }
    }

    override suspend fun getPossibleValues(
        formId: String,
        fieldId: String,
        pattern: String,
        resource: String
    ): List<GxPossibleValue> {
        when (mode) {
            0 -> {
                return emptyList()
            }
            1 -> {
                return emptyList()
            }
            else -> error("mode $mode")
        }
    }
}
