/*
 * Builds the "cartApp" app from the session presenter's sync service with a single
 * CartFormStateApp state, whose action wraps onReady and the same sync service. It uses the
 * default theme and no payform. BaseAppFragment calls createGxApp from onCreateView.
 */
package app.fragments

import app.cards.CardManager
import app.cart2.CartFormStateApp
import app.checkout.form.ThemeDefaults
import app.factory.AppFactory
import app.ui6.ActionLambda
import ru.sellenex.app.api.IGxApiApp

abstract class CartAppFragment : BaseAppFragment() {
    private val appName = "cartApp"

    final override fun getAppName(): String = appName

    final override fun createGxApp(session: CardManager, onReady: ActionLambda): IGxApiApp {
        val chequeService = session.presenter.syncService
        return AppFactory.create(
            version = "1.0.0",
            abonent = listOf(CartFormStateApp(chequeService, ActionLambda(9, onReady, chequeService))),
            chequeService = chequeService,
            ui = ThemeDefaults.defaultTheme,
            payform = null,
        )
    }
}
