/*
 * Market form screens share this base. api builds a fresh form from the "search" entry of the
 * route params and passes it to the service's extension emitter. calc rebuilds a form already on
 * screen from its search field. ready emits extension events again. Subclasses only choose root or
 * search mode through isRootForm, which MarketFormFactory uses to pick form ids and to decide
 * whether an empty query routes away. change returns a deep copy, and possible values are always
 * an empty list.
 */
package app.abonent

import app.debug.createLogger
import app.session.ChequeService
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.app.api.IGxFormStateApp

abstract class AbstractFormStateApp(val service: ChequeService) : IGxFormStateApp {

    init {
        createLogger(3, this)
    }

    abstract fun isRootForm(): Boolean

    private suspend fun loadForm(query: String, params: Map<String, String>): GxForm {
        val query = params["search"]
        val form = MarketFormFactory.buildForm(
            getOptionalList = true,
            isEmptyQuery = false,
            isRoot = isRootForm(),
            service = service,
            existingForm = null,
            query = query,
            forceRefresh = false
        )
        service.extensionEmitter.emitExtensionEvents(form)
        return form
    }

    override suspend fun api(query: String, params: Map<String, String>): GxForm = loadForm(query, params)

    /**
     * A query of "GxConstant-onRefresh" forces the recurrent state to refetch. A null or empty
     * query makes the factory return a copy of the form without querying.
     */
    override suspend fun calc(
        form: GxForm,
        query: String?
    ): GxForm = MarketFormFactory.buildForm(
        getOptionalList = false,
        isEmptyQuery = query.isNullOrEmpty(),
        isRoot = isRootForm(),
        service = service,
        existingForm = form,
        query = null,
        forceRefresh = query == "GxConstant-onRefresh"
    )

    override suspend fun change(form: GxForm, change: GxFormField?): GxForm = form.deepCopy()
    override suspend fun getPossibleValues(id: String, formId: String, query: String, arg: String): List<GxPossibleValue> = listOf()
    override suspend fun ready(form: GxForm) {
        service.extensionEmitter.emitExtensionEvents(form)
    }
}
