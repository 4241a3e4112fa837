/*
 * Holds the editor state for one abonent service. The constructor decodes the service and optional
 * invoice JSON, then builds an AbonentPaymentForm and a fixed GxState. api resets the calculator's
 * flags, rechecks template permission, rebuilds the default form and emits a snapshot. calc lets
 * handleAction answer first and otherwise applies the form, recalculates and rebuilds. The
 * calculator's ready, payable, agentsLoaded and payDone flags are shared by all these calls, and
 * api is where they are reset.
 */
package valridor

import abonent.payment.toJson
import app.cards.MlDelegateLoader
import app.debug.createLogger
import app.belrera.CartType
import app.session.ChequeService
import app.session.CodecHolder
import app.ui2.ActionDispatcher
import app.util2.toPaymentForm
import app.FunctionDispatcher
import cart.AgentsLoadLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxFormStateApp
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice

/**
 * AbonentServiceState is the form state of the abonent service editor.
 * It decodes the AbonentService (and optional CardInvoice) from JSON and
 * delegates form handling to the AbonentPaymentForm controller.
 */
class AbonentServiceState(
    private val service: ChequeService,
    abonentServiceJson: String,
    invoiceJson: String?,
    private val mode: CartType,
    private val invoiceId: Int,
    private val onTemplateCreated: MlDelegateLoader,
    private val onReady: ActionDispatcher
) : IGxFormStateApp {
    private val logger = createLogger()

    /**
     * A null invoiceJson leaves invoice null. A decoding error is logged and rethrown, so the
     * object is never constructed with a half-read invoice.
     */
    private val invoice: CardInvoice? = invoiceJson?.let {
        try {
            CodecHolder.json.decodeFromString<CardInvoice>(it)
        } catch (t: Throwable) {
            logger.logError("Ошибка при декодировании invoiceJson", t)
            throw t
        }
    }
    private val calculator: AbonentPaymentForm
    override val state : GxState

    init {
        // A decoding failure is logged and rethrown here too, so construction fails before the
        // calculator exists.
        val abonentService = try {
            CodecHolder.json.decodeFromString<AbonentService>(abonentServiceJson)
        } catch (t: Throwable) {
            logger.logError("Ошибка при декодировании abonentServiceJson", t)
            throw t
        }

        calculator = AbonentPaymentForm(
            abonent = abonentService,
            service = service,
            mode = mode,
            period = invoiceId,
            onTemplateCreated = { onTemplateCreated(it) }
        )
        state = GxState("Person", true, "Услуга", "/sg/invoices/invoiceId/periodId/serviceId/edit", "abonentServiceCalculator", emptyList())
    }

    internal suspend fun isTemplateAllowed() {
        // Only PayTemplate mode checks the template, so in other modes calculator.ready keeps
        // whatever api or the calculator last set.
        if (mode != CartType.PayTemplate) return
        calculator.ready = try {
            val abonent = calculator.abonent
            val paymentForm = abonent.apxType?.let { it.toPaymentForm() }
            val payFinance = buildPayFinance(abonent, paymentForm, invoiceId)
            // A null RPC answer counts as false. Any exception is logged and also gives false, so
            // after a PayTemplate check ready is never null.
            service.rpcMobile.templateAllowed(service.getCurrentPan(), payFinance) ?: false
        } catch (t: Throwable) {
            logger.logError("Ошибка при проверке шаблона", t)
            false
        }
    }

    internal suspend fun createDefaultForm(): GxForm {
        val abonent = calculator.abonent
        val dispatcher = FunctionDispatcher(7)
        val paymentForm = buildForm(
            abonent, invoice, invoiceId, dispatcher
        )
        return calculator.buildForm("AbonentService defaultForm", paymentForm)
    }

    override suspend fun api(name: String, params: Map<String, String>): GxForm {
        // These four flags are reset on every api call so that values from an earlier pass do not
        // carry into the freshly built form.
        calculator.ready = null
        calculator.payable = false
        calculator.agentsLoaded = false
        calculator.payDone = false
        isTemplateAllowed()
        val form = createDefaultForm()
        calculator.abonentStateMutable.emit(calculator.snapshot())
        return form
    }

    override suspend fun calc(form: GxForm, action: String?): GxForm {
        // When handleAction returns a form, calc returns it at once and skips the apply,
        // recalculate and template-check steps below.
        calculator.handleAction(
            form = form,
            action = action,
            build = { AgentsLoadLambda(1, this).invoke() as GxForm },
        )?.let { return it }

        // The form values are applied before recalculating, and the template check runs afterwards
        // because it builds its payFinance from the updated abonent.
        calculator.applyForm(form)
        calculator.recalculate(form)
        isTemplateAllowed()
        return createDefaultForm()
    }

    override suspend fun change(form: GxForm, field: GxFormField?): GxForm {
        // After the first change sets payable, later calls return an unchanged deep copy until api
        // resets payable to false.
        if (calculator.payable) return with(GxFormExtension) { form.deepCopy() }
        calculator.payable = true
        return calculator.buildForm("AbonentServiceCalculator change", form)
    }

    /**
     * Lookup source for the form; this state offers no possible values.
     */
    override suspend fun getPossibleValues(
        formId: String,
        fieldId: String,
        query: String,
        filter: String
    ): List<GxPossibleValue> = emptyList()

    /**
     * Identifies which form belongs to this state.
     */
    override fun isMyForm(formId: String): Boolean {
        // Only the single id "AB_FORM_ID" is accepted.
        val knownIds = listOf("AB_FORM_ID")
        return formId in knownIds
    }

    override suspend fun ready(form: GxForm) {
        calculator.abonentStateMutable.emit(calculator.snapshot())
        // The snapshot is emitted first, then onReady receives the abonent as JSON on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            onReady.invoke(calculator.abonent.toJson())
        }
    }
}
