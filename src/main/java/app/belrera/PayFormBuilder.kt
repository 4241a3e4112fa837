/*
 * Builds and updates a payment form: handleAction maps an action id to a result form, and
 * buildForm rebuilds the form's payment part. Both read and write the shared ChequeService
 * selection (currentPan) and the flags agentSelectShown and recurrent. Subclasses supply the
 * agents, finances and state checks. For ACTION_AGENT_PAY, currentPan must already hold a numeric
 * agent id, which is set by ACTION_AGENT_SELECT or by GxConstant-onDevice from the DEFAULT_AGENT
 * field.
 */
package app.belrera

import app.cache.CachePolicy
import app.debug.createLogger
import app.runtime.GxResult
import app.session.ChequeService
import app.session.CodecHolder
import app.util2.randomId
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.FormLambdaDispatcher
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances

abstract class PayFormBuilder(
    val service: ChequeService,
    formId: String
) {
    val log = createLogger(1, this)
    /**
     * Built from the same service and formId, so the FOOTER action reuses its formId and buildForm
     * uses its calcPaySum.
     */
    val source = PaySummCalculator(service, formId)

    abstract fun getAgents(): List<*>
    /**
     * A null result makes buildForm produce a Failure state and makes ACTION_AGENT_PAY throw.
     */
    abstract fun getPayFinances(agentId: Int): PayFinances?
    abstract fun canPay(): Boolean
    abstract fun isSupported(): Boolean
    abstract fun isEnabled(): Boolean
    abstract fun isAuthorized(): Boolean
    abstract fun isAgentSelectable(): Boolean

    abstract fun isPayDone(): Boolean
    abstract fun getRequestState(): CartType
    /**
     * Set to true by ACTION_AGENT_SELECT_SHOW and back to false once an agent is picked.
     */
    var agentSelectShown: Boolean = false
    open suspend fun handleAction(
        currentForm: GxForm,
        actionId: String?,
        getForm: suspend () -> GxForm
    ): GxForm? = with(GxFormExtension) {
        with(GxDslExtensions) {
            // Only the onDevice and DEFAULT_AGENT branches read this copy, so those branches never
            // touch currentForm itself.
            val payForm = currentForm.deepCopy()

            when {
                actionId == "RECURRENT_FIELD_ID" -> {
                    // Recurrent is true only when the field holds the first possible value, e.g.
                    // possibleValues ["1","0"] with value "1" gives true and "0" gives false.
                    currentForm.getFieldById("RECURRENT_FIELD_ID")?.let { v ->
                        recurrent = v.value == v.possibleValues?.get(0)
                    }
                    getForm()
                }
                actionId == "GxConstant-onDevice" -> {
                    payForm.getFieldById("DEFAULT_AGENT")?.value?.let {
                        service.currentPan = it
                    }
                    buildForm("ACTION_ID_ON_DEVICE", getForm())
                }
                actionId == "DEFAULT_AGENT" -> {
                    payForm.deepCopy()
                }
                // Once no earlier branch matches, isPayDone runs for each action, and ACTION_DONE
                // while the pay isn't done falls through to null.
                isPayDone() && actionId == "ACTION_DONE" -> {
                    getForm().apply {
                        ready = true
                    }
                }
                actionId == "ACTION_AGENT_SELECT_SHOW" -> {
                    agentSelectShown = true
                    getForm()
                }
                actionId != null && actionId.startsWith("ACTION_AGENT_SELECT,") -> {
                    // "ACTION_AGENT_SELECT,42" splits into ["ACTION_AGENT_SELECT","42"], so
                    // currentPan becomes "42", while a trailing comma alone gives "", which
                    // buildForm then treats as no agent.
                    service.currentPan = actionId.split(",").getOrNull(1)
                    agentSelectShown = false
                    getForm()
                }
                actionId == "ACTION_AGENT_PAY" -> {
                    // Each missing step (non-numeric pan, no finances, no saved cart, no pay
                    // number) throws instead of returning a form.
                    val agent = service.currentPan?.toIntOrNull() ?: throw Exception("agent is null")
                    val finances = getPayFinances(agent) ?: throw Exception("agent is null")
                    val payHistoryItem = service.paymentState.saveCart(
                        service.getCurrentPan(),
                        finances,
                        recurrent,
                    ) ?: throw Exception("payHistoryItem is null")
                    val payNumber = payHistoryItem.payNumber?.toString()
                        ?: throw Exception("payHistoryItem.payNumber is null")
                    // The result routes to the payment page of the saved cart (PAY_UNP with the pay number).
                    val resultForm = GxDsl.form(randomId()) {
                        FormLambdaDispatcher(payNumber, 6)(this)
                    }
                    // The version is only filled in when the built form has none.
                    if (resultForm.formParams?.getParamByString("VERSION") == null) {
                        resultForm.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
                    }
                    resultForm
                }
                actionId == "FOOTER" -> {
                    // An empty form carrying the calculator's formId is run through buildForm so
                    // the footer is freshly built.
                    val footerForm = GxDsl.form(source.formId) {
                    }
                    if (footerForm.formParams?.getParamByString("VERSION") == null) {
                        footerForm.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
                    }
                    buildForm("GROUP_NAME_FOOTER", footerForm)
                }
                else -> null
            }
        }
    }

    var recurrent: Boolean = false

    suspend fun buildForm(
        groupKey: String,
        currentDoc: GxForm,
    ): GxForm = with(GxFormExtension) {
        with(GxDslExtensions) {
            val enabled = isEnabled()
            val localPayItems = service.gateState.loadItems(false)
            // drop the fields of the footer group
            currentDoc.fields = currentDoc.fields?.filterNotNull()?.filter { field ->
                field.getParam(GxFormParamKeyField.GROUP) != "FOOTER"
            }
            val agentText = service.currentPan
            val agent = agentText?.toIntOrNull()
            val canPay = canPay()

            // Without permission to pay or with a non-numeric pan the state stays Initial and no
            // sum is computed.
            val payState: GxResult<*> = if (!canPay || agent == null) {
                log.logDebug("getPayFinances null $canPay $agentText $agent")
                GxResult.Initial()
            } else {
                getPayFinances(agent)?.let { payFinances ->
                    val deviceId = source.service.getCurrentPan()
                    // The key joins the device id with the JSON of the finances, so a change to
                    // either one gives a new key.
                    val cacheKey = deviceId + CodecHolder.json.encodeToString(PayFinances.serializer(), payFinances)

                    val calculated = source.service.beta.refreshShort.fetch(cacheKey, CachePolicy.No) {
                        source.calcPaySum(payFinances)
                    }
                    log.logDebug("getPayFinances calcPaySum return $payFinances")
                    calculated
                } ?: run {
                    log.logDebug("getPayFinances return null")
                    // An agent with finances missing yields a Failure state, not an exception.
                    GxResult.Failure(Exception("Этим способом невозможно оплатить этот набор услуг"))
                }
            }

            // The footer: the agents (localPayItems), the sum to pay, the agent list or the buttons of the request's mode.
            val payForm = GxDsl.form(randomId(), FormBuilderLambda(this@PayFormBuilder, localPayItems, payState, canPay, enabled, 0))
            if (payForm.formParams?.getParamByString("VERSION") == null) {
                payForm.setParam(GxFormParamKeyForm.VERSION, "1.0.0")
            }

            // existing containers stay only when the new form has one with the same id
            val containerIds = (payForm.containers?.map { it?.id } ?: emptyList()).toSet()
            // For example, old ids [a,b] with new ids [a,c] keep the old a and drop b.
            val keptContainers = currentDoc.containers?.filterNotNull()?.filter { it.id in containerIds }
                ?: emptyList()
            // union keeps first-seen order, old containers before new ones, and drops entries that
            // are equal by equals.
            currentDoc.containers = keptContainers.union(payForm.containers?.filterNotNull() ?: emptyList()).toList()

            val keptFields = currentDoc.fields?.filterNotNull() ?: emptyList()
            // Footer fields were removed above, so each rebuild swaps them for the new ones, while
            // the other fields stay.
            currentDoc.fields = keptFields.union(payForm.fields?.filterNotNull() ?: emptyList()).toList()
            // The input document is changed in place and returned.
            currentDoc
        }
    }
}
