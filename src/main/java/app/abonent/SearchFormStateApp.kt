/*
 * Market search screen for /sg/services/market/list/{search}. Its state carries
 * CALL_API_BEFORE_ROUTE set to yes, and in search mode the factory routes an empty query back to
 * the root screen. isMyForm claims both search ids.
 */
package app.abonent

import app.debug.createLogger
import app.session.ChequeService
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxState

class SearchFormStateApp(service: ChequeService) : AbstractFormStateApp(service) {
    init {
        createLogger(3, this)
    }

    override val state = GxState(
        "AddModerator",
        false,
        "Маркет",
        "/sg/services/market/list/{search}",
        "marketCalculatorSearch",
        listOf(
            GxFormParam("CALL_API_BEFORE_ROUTE", "yes")
        )
    )

    override fun isRootForm() = false
    override fun isMyForm(formId: String) = listOf("MARKET_FORM_SEARCH0", "MARKET_FORM_SEARCH1").contains(formId)
}
