/*
 * Builds the market form from either a route query or the search field of a form already shown. It
 * fetches matching services from the session's recurrent state and lays them out with
 * FormDslBuilder.
 */
package app.abonent

import app.debug.createLogger
import app.session.ChequeService
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension.deepCopy
import ru.sellenex.api.form.GxFormExtension.setParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString

object MarketFormFactory {
    init {
        createLogger(3, this)
    }

    suspend fun buildForm(
        getOptionalList: Boolean,
        isEmptyQuery: Boolean,
        isRoot: Boolean,
        service: ChequeService,
        existingForm: GxForm?,
        query: String?,
        forceRefresh: Boolean
    ): GxForm {
        val editValue = existingForm?.getFieldById("MARKET_EDIT_ID")?.value
        // The field text wins over query unless the caller marks the query empty. For example, api
        // passes no form, so its query is used; calc passes a null query, so the field text is
        // used.
        val currentQuery = (if (isEmptyQuery) null else editValue) ?: query

        if (isEmptyQuery && existingForm != null) {
            return existingForm.deepCopy()
        }

        // A search screen with nothing to search, and no optional list asked for, routes to the
        // root market screen instead of querying.
        if (!isRoot && (currentQuery.isNullOrEmpty()) && !getOptionalList) {
            return GxDsl.route("/sg/services/market")
        }

        val services = service.recurrentState.submitQuery(currentQuery, forceRefresh)

        val builder = FormDslBuilder(currentQuery, services)

        // Switch between the "0" and "1" form ids on every rebuild
        val existingId = existingForm?.id
        // For example, MARKET_FORM_SEARCH0 is rebuilt as MARKET_FORM_SEARCH1, and an id ending in
        // 1 goes back to 0. With no existing form, the 0 id is used.
        val id = if (!existingId.isNullOrEmpty() && !existingId.endsWith("1")) {
            if (isRoot) "MARKET_FORM_ROOT1" else "MARKET_FORM_SEARCH1"
        } else {
            if (isRoot) "MARKET_FORM_ROOT0" else "MARKET_FORM_SEARCH0"
        }
        return GxDsl.form(id, builder).apply {
            // Keeps a VERSION param the built form already has; otherwise it sets 1.0.0.
            if (formParams?.getParamByString("VERSION") == null) {
                setParam(GxFormParamKeyForm.VERSION, "1.0.0")
            }
        }
    }
}
