/*
 * Market root screen at /sg/services/market. Its state registers the screen, isRootForm puts the
 * shared factory in root mode, and isMyForm claims both alternating root form ids.
 */
package app.abonent

import app.debug.createLogger
import app.session.ChequeService
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxState

class RootFormStateApp(service: ChequeService) : AbstractFormStateApp(service) {
    init {
        createLogger(3, this)
    }

    override val state = GxState(
        "AddModerator",
        true,
        "Маркет",
        "/sg/services/market",
        "marketCalculator",
        listOf<GxFormParam>()
    )

    override fun isRootForm() = true
    override fun isMyForm(formId: String) = listOf("MARKET_FORM_ROOT0", "MARKET_FORM_ROOT1").contains(formId)
}
