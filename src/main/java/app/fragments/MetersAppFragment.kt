/*
 * Builds the "metersApp" app at version 1.0.0 with an empty abonent list, the meters payform and
 * the default theme, all tied to the session presenter's sync service. BaseAppFragment uses
 * getAppName to name the session.
 */
package app.fragments

import app.cards.CardManager
import app.checkout.form.ThemeDefaults
import app.factory.AppFactory
import app.payform.PayformKind
import app.ui6.ActionLambda
import ru.sellenex.app.api.IGxApiApp

abstract class MetersAppFragment : BaseAppFragment() {
    private val appName = "metersApp"
    private val version = "1.0.0"

    final override fun getAppName(): String = appName

    final override fun createGxApp(session: CardManager, onReady: ActionLambda): IGxApiApp {
        val chequeService = session.presenter.syncService
        return AppFactory.create(
            version = version,
            abonent = emptyList(),
            chequeService = chequeService,
            ui = ThemeDefaults.defaultTheme,
            payform = PayformKind.meters,
        )
    }
}
