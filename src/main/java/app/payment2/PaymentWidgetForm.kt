/*
 * Provides the payment widget form, which is opened by payment id. api stores the id and builds
 * the form through defaultForm. calc goes to handleAction with defaultForm as its builder, and
 * ready hands the id to onReady. defaultForm loads cart info, reconciles the agent kept in
 * service.currentPan and records payFinances, so paymentId must be set before these methods run.
 */
package app.payment2

import app.cache.CachePolicy
import app.belrera.CartType
import app.belrera.PayFormBuilder
import app.runtime.GxResult
import app.session.ChequeService
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateParamKey
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxDslStateExt
import ru.sellenex.app.api.IGxFormStateApp
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances
import ru.sellenex.kmp.rpc.rpcmobile.PaymentCartInfo

private const val PAY_WIDGET_UUID_FORM_ID = "PAYMENT_WIDGET_UUID_FORM_ID"

class PaymentWidgetForm(
    service: ChequeService,
    private val onReady: (paymentId: String) -> Unit,
) : PayFormBuilder(service, PAY_WIDGET_UUID_FORM_ID), IGxFormStateApp {

    /**
     * Set only by a successful defaultForm and returned by getPayFinances whatever agentId is
     * asked for.
     */
    var payFinances: PayFinances? = null
    /**
     * Empty until api receives an "id" parameter; later calls without one keep the previous id.
     */
    var paymentId: String = ""
    private val supported = true

    override val state = GxState(
        "Payment",
        false,
        "Оплата",
        "/sg/payments/pay/uuid/{id}",
        "PaymentWidgetUUID",
        emptyList(),
    ).also {
        // Marks the state's destination as BOTTOM_SHEET.
        with(GxDslStateExt) { it.setParam(GxStateParamKey.DESTINATION, "BOTTOM_SHEET") }
    }

    override fun isSupported(): Boolean         = supported
    override fun isAuthorized(): Boolean        = true
    override fun isEnabled(): Boolean           = false
    override fun isPayDone(): Boolean           = true
    override fun canPay(): Boolean              = false
    override fun isMyForm(formId: String): Boolean = formId in listOf(PAY_WIDGET_UUID_FORM_ID)
    override fun getRequestState(): CartType    = CartType.UUID
    override fun getPayFinances(agentId: Int): PayFinances? = payFinances
    override fun getAgents(): List<Nothing>     = emptyList()

    override suspend fun getPossibleValues(
        fId: String, pId: String, vId: String, keyStr: String,
    ): List<GxPossibleValue> = emptyList()

    override fun isAgentSelectable(): Boolean = false

    override suspend fun api(methodName: String, params: Map<String, String>): GxForm {
        // For params {"id": "42"} the id becomes "42"; a missing key leaves the stored id
        // unchanged.
        paymentId = params["id"] ?: paymentId
        return defaultForm()
    }

    override suspend fun calc(form: GxForm, btnId: String?): GxForm {
        // When handleAction gives null, a fresh default form is built instead.
        return handleAction(form, btnId, ::defaultForm) ?: defaultForm()
    }

    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        // No field is recalculated here; the result is deepCopy of the incoming form.
        return with(GxFormExtension) { form.deepCopy() }
    }

    override suspend fun ready(form: GxForm) {
        onReady(paymentId)
    }

    suspend fun defaultForm(): GxForm {
        val curAgent       = service.currentPan?.toIntOrNull()
        val currentPayment = paymentId
        // A missing or non-numeric currentPan becomes -1 for the request.
        val requestAgent   = curAgent ?: -1
        val fetcher        = source
        val fetcherService = fetcher.service
        // Key joins pan, payment id and agent, e.g. pan + "42" + "-1".
        val cacheKey = fetcherService.getCurrentPan() + currentPayment + requestAgent
        val res: GxResult<PaymentCartInfo> = fetcherService.beta.refreshLong.fetch(cacheKey, CachePolicy.No) {
            fetcher.loadCartInfo(currentPayment, requestAgent)
        }

        // On a failed load, an empty form with this form id is returned.
        if (res.isFailure()) {
            val form = GxDsl.form(PAY_WIDGET_UUID_FORM_ID) {}
            // Forms without an explicit version get the default one
            if (form.formParams?.let { with(GxDslExtensions) { it.getParamByString("VERSION") } } == null) {
                // VERSION is written only when the form has none yet.
                with(GxFormExtension) { form.setParam(GxFormParamKeyForm.VERSION, "1.0.0") }
            }
            return form
        }

        // Keep the saved agent only if the cart still allows it, else fall back to the cart's pay agent
        val a = curAgent?.toString()
            ?.takeIf { res.value?.allowedAgents?.filterNotNull().orEmpty().contains(curAgent) }
            ?: res.value?.payFinances?.payAgent?.toString()
            ?: service.currentPan
        // For saved agent 5: allowed [5, 7] keeps "5"; allowed [7] with payAgent 7 gives "7"; with
        // no payAgent the old currentPan stays.
        service.currentPan = a
        val id: Int = a?.toIntOrNull() ?: -1

        val items = service.gateState.loadItems(false)
        // Replaced only when the cart carries finances, so an older value otherwise survives.
        res.value?.payFinances?.let { payFinances = it }

        // An agent id of -1 is passed on as null.
        return PaymentWidgetContent.build(
            embedded,
            res,
            id.takeIf { it >= 0 }?.toString(),
            items,
        )
    }
}
