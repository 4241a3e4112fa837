/*
 * Builds a payment form around one abonent. Form actions copy field values into the abonent, ask
 * the server to recalculate, mark the form ready, or create a template or payment. The abonent is
 * changed in place throughout, and a state flow publishes detached copies of it after each
 * recalculation. The ready flag gates template and payment creation: several actions set it to
 * true, and each creation call clears it, so a repeated call returns early. Creation results are
 * encoded to JSON and passed to the callback on the main dispatcher.
 */
package valridor

import app.debug.createLogger
import app.forms.isFormComplete
import money.Money
import app.belrera.CartType
import app.belrera.PayFormBuilder
import app.session.ChequeService
import app.session.CodecHolder
import app.util2.toPaymentForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.BindResult
import ru.sellenex.kmp.rpc.rpcmobile.PayFinance
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances

class AbonentPaymentForm(
    val abonent: AbonentService,
    service: ChequeService,
    private val mode: CartType,
    private val period: Int,
    val onTemplateCreated: (String) -> Unit
) : PayFormBuilder(service, "AB_FORM_ID") {

    init {
        createLogger(3, this)
    }

    /**
     * A detached copy of the abonent for the state flow: the abonent is changed in place, and a state flow drops a
     * value equal to the one it holds, so it must never hold the abonent itself.
     */
    fun snapshot(): AbonentService = CodecHolder.json.run {
        decodeFromString(AbonentService.serializer(), encodeToString(AbonentService.serializer(), abonent))
    }

    val abonentStateMutable = MutableStateFlow(snapshot())
    val abonentState: StateFlow<AbonentService> = abonentStateMutable.asStateFlow()

    /**
     * A single group holding every non-null allowed agent id, or one empty group when the abonent
     * has none; it is computed once, at construction.
     */
    private val allowedAgents = listOf(abonent.allowedAgents?.filterNotNull() ?: emptyList())
    var payable: Boolean = false
    var agentsLoaded: Boolean = false
    var payDone: Boolean = false
    /**
     * Stays null until an action sets it; isEnabled and both creation methods treat null the same
     * as false.
     */
    var ready: Boolean? = null
    /**
     * True when the apx type has at least one non-null field; fixed at construction.
     */
    private val hasApxFields: Boolean = abonent.apxType?.apxFields?.filterNotNull().isNullOrEmpty().not()

    override fun getAgents(): List<List<Int>> = allowedAgents
    override fun isAgentSelectable(): Boolean = payable
    override fun isPayDone(): Boolean = payDone

    /**
     * Returns null unless the agent is allowed, the form is authorized and the mode is neither
     * SaveAbonentService nor ToCart. The finances are built before the final check decides whether
     * to keep them.
     */
    override fun getPayFinances(agent: Int): PayFinances? = abonent
        .takeIf { it.allowedAgents?.contains(agent) == true }
        ?.let {
            PayFinances(
                arrayListOf(
                    buildPayFinance(
                        it,
                        it.apxType?.let { apx -> apx.toPaymentForm() },
                        period
                    )
                ),
                null,
                agent
            )
        }
        ?.takeIf { isAuthorized() && mode !in listOf(CartType.SaveAbonentService, CartType.ToCart) }

    override fun canPay(): Boolean = abonent.apxType != null

    override fun isSupported(): Boolean {
        val apxFields = abonent.apxType?.apxFields?.filterNotNull() ?: emptyList()
        // Zero or one non-null apx field is supported; two or more is not.
        return apxFields.size < 2
    }

    override fun isAuthorized(): Boolean {
        // Takes the sum for the configured period; a missing finance entry or period falls back to
        // zero, which fails the check below.
        val summ = abonent.finances?.finances?.firstOrNull { it?.period == period }?.summ ?: Money.ZERO
        // For example, a complete form with a sum of 100 and payable false is authorized. The same
        // form is not authorized when payable is true and apx fields exist.
        return abonent.isFormComplete() && summ > Money.ZERO && !(payable && hasApxFields)
    }

    override fun getRequestState(): CartType = mode
    override fun isEnabled(): Boolean = ready == true

    suspend fun createTemplate(form: GxForm) {
        if (ready != true) {
            return
        }
        val paymentForm = form.buildPaymentForm(abonent)
        val payFinance = buildPayFinance(abonent, paymentForm, period)
        // A missing template-name field gives an empty name.
        val templateName = with(GxDslExtensions) { form.getFieldById("TEMPLATE_NAME") }?.value ?: ""
        val data = service.rpcMobile.templateCreate(service.getCurrentPan(), templateName, payFinance)
        val json = CodecHolder.json.encodeToString(BindResult.serializer().nullable, data)
        withContext(Dispatchers.Main) { onTemplateCreated(json) }
        ready = false
    }

    suspend fun createPayment(templateName: String?) {
        if (ready != true) {
            return
        }
        // Cleared before the network call, so a second call made while this one is suspended
        // returns early.
        ready = false
        // Uses the stored sum and apx type as they are; unlike createTemplate, it reads no form
        // fields.
        val finance = abonent.finances?.finances?.firstOrNull { it?.period == period }
        val payFinance = PayFinance(
            finance?.summ ?: Money.ZERO,
            null,
            finance?.guid,
            abonent.guid,
            abonent.apxType?.let { it.toPaymentForm() }
        )
        val data = service.rpcMobile.templateCreate(service.getCurrentPan(), templateName, payFinance)
        val json = CodecHolder.json.encodeToString(BindResult.serializer().nullable, data)
        withContext(Dispatchers.Main) { onTemplateCreated(json) }
    }

    fun applyForm(form: GxForm) = applyPaymentForm(abonent, form.buildPaymentForm(abonent), period)

    /**
     * The parent handler runs first, and the cases below apply only when it returns null. Any
     * other action on a calculable form also returns null.
     */
    override suspend fun handleAction(
        form: GxForm,
        action: String?,
        build: suspend () -> GxForm
    ): GxForm? = super.handleAction(form, action, build)
        ?: when {
            action == "ACTION_CALC" -> {
                applyForm(form)
                recalculate(form)
                build()
            }

            action == "ACTION_TO_CART" -> {
                applyForm(form)
                build().apply { ready = true }
            }

            action == "ACTION_TEMPLATE" -> {
                applyForm(form)
                createTemplate(form)
                build()
            }

            action == "ACTION_DONE" -> {
                applyForm(form)
                build().apply { ready = true }
            }

            // This branch does not apply the form, so the payment uses the abonent values already
            // set.
            action == "confirm" && with(GxFormExtension) { form.isSimple() } -> {
                val templateName = with(GxDslExtensions) { form.getFieldById("TEMPLATE_NAME") }
                    ?.value?.takeIf { it.isNotEmpty() }
                createPayment(templateName)
                build()
            }

            // Matches only an explicit false, not null; such forms are applied and marked ready
            // for any action not handled above.
            form.calculable == false -> {
                applyForm(form)
                build().apply { ready = true }
            }

            else -> null
        }

    suspend fun recalculate(form: GxForm) {
        val data = form.buildPaymentForm(abonent)
        // Throws if the server returns null. An ASSERT extent aborts with its text before anything
        // is applied.
        val response = service.rpcMobile.paymentFormReCalc(abonent.guid, data)!!
        response.extents?.get("ASSERT")?.let { throw Exception(it) }
        applyPaymentForm(abonent, response, period)
        // A fresh copy is emitted so the state flow treats it as a new value.
        abonentStateMutable.emit(snapshot())
        // Payable stays true while the form is still incomplete after recalculation. When apx
        // fields exist, this makes isAuthorized return false.
        payable = abonent.isFormComplete().not()
    }
}
