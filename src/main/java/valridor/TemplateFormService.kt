/*
 * Serves a form-state screen for one abonent service. api reads the "id" parameter, loads the
 * service, stores an AbonentPaymentForm in a mutable field, checks whether a template is allowed,
 * and returns a form built from it. calc, change and ready all read that shared field and return
 * early when it is null, so api has to run first. calc passes actions through handleAction before
 * applying and recalculating. change builds once and afterwards only returns deep copies.
 */
package valridor

import app.FunctionDispatcher
import app.debug.createLogger
import app.belrera.CartType
import app.session.ChequeService
import app.util2.toPaymentForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxFormStateApp
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

class TemplateFormService(
    private val service: ChequeService,
) : IGxFormStateApp {

    private val logger = createLogger()
    override val state = GxState(
        title       = "Услуга",
        root        = false,
        icon        = "Person",
        api         = "serviceCalculator",
        route       = "/sg/services/edit/{id}",
        params      = listOf(),
    )
    /**
     * Set by loadService and reset to null when loading fails. Every other method returns early
     * when it is null.
     */
    private var paymentForm: AbonentPaymentForm? = null


    private suspend fun checkTemplate() {
        val form = paymentForm ?: return
        val abonent = form.abonent
        val paymentFinance = buildPayFinance(
            abonentService = abonent,
            form = abonent.apxType?.toPaymentForm(),
            pos = 300_000,
        )
        // ready takes the server's answer. A thrown error is logged and becomes null, and the
        // elvis turns both a null answer and a failure into false.
        form.ready = try {
            service.rpcMobile.templateAllowed(service.currentPan, paymentFinance)
        } catch (th: Throwable) {
            logger.logError("Ошибка при проверке шаблона", th)
            null
        } ?: false
    }

    private suspend fun loadService(map: Map<String, String>): AbonentService {
        // error() throws IllegalStateException here. The runCatching in api catches it and clears
        // paymentForm.
        val id = map["id"] ?: error("id не найден в параметрах")
        val abonentService = service.rpcMobile.simpleMarketAbonentService(
            pan = service.currentPan,
            guid = id
        ) ?: error("AbonentService not found")
        paymentForm = AbonentPaymentForm(
            abonent = abonentService,
            service = service,
            mode = CartType.PayTemplate,
            period = 300_000,
            onTemplateCreated = ::onTemplateCreated,
        )
        return abonentService
    }

    private fun onTemplateCreated(templateId: String) {

    }


    override suspend fun api(formId: String, map: Map<String, String>): GxForm {
        // 1. Загружаем сервис (если id указан)
        runCatching {
            loadService(map)
        }.onFailure { paymentForm = null }
        // 2. Проверяем шаблон (если всё уже подготовлено)
        runCatching {
            checkTemplate()
        }.onFailure {
            // checkTemplate catches only errors from the RPC call itself. This branch handles
            // anything thrown before it, such as in buildPayFinance.
            paymentForm?.ready = false
            logger.logError("Ошибка при проверке шаблона", it)
        }

        val form = defaultForm()

        val paymentForm = paymentForm ?: return form
        // The form is built before the snapshot is emitted, so observers receive the state the
        // returned form was built from.
        paymentForm.abonentStateMutable.emit(paymentForm.snapshot())

        return form
    }

    private suspend fun defaultForm(): GxForm {
        val paymentForm = paymentForm ?: return GxForm()
        return paymentForm.buildForm(
            "ServiceDefaultForm",
            buildForm(
                abonentService = paymentForm.abonent,
                invoice = null,
                balance = 300_000,
                footer = FunctionDispatcher(7),
            )
        )
    }

    override fun isMyForm(formId: String): Boolean {
        // Only the exact id "AB_FORM_ID" matches.
        return formId in listOf("AB_FORM_ID")
    }


    override suspend fun calc(form: GxForm, message: String?): GxForm {
        val paymentForm = paymentForm ?: return defaultForm()
        // A non-null result from handleAction is returned as is. Otherwise a non-null message
        // applies and recalculates the form, and a null message re-runs the template check. Both
        // paths then rebuild the default form.
        val result: GxForm? = paymentForm.handleAction(form, message, ::defaultForm)
        if (result != null) return result
        if (message != null) {
            paymentForm.applyForm(form)
            paymentForm.recalculate(form)
        } else {
            checkTemplate()
        }
        return defaultForm()
    }

    override suspend fun change(form: GxForm, changedField: GxFormField?): GxForm {
        val paymentForm = paymentForm ?: return form
        // Повторные изменения возвращают копию формы без отправки
        if (paymentForm.payable) {
            return form.deepCopy()
        }

        // payable is set before submitting, so if buildForm throws, later changes still only
        // return copies.
        paymentForm.payable = true
        return paymentForm.buildForm(
            "ServiceCalculator change",
            form
        )
    }

    override suspend fun ready(form: GxForm) {
        val paymentForm = paymentForm ?: return
        paymentForm.abonentStateMutable.emit(paymentForm.snapshot())
        withContext(Dispatchers.Main) {

        }
    }

    override suspend fun getPossibleValues(
        formId: String,
        fieldId: String,
        query: String,
        filter: String
    ): List<GxPossibleValue> {
        // No field offers suggestions, and query and filter are ignored.
        return emptyList()
    }


}
