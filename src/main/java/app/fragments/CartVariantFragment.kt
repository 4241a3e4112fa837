/*
 * Names the app "cartApp" and requires each subclass to supply a variant name through
 * getVariantName, which createGxApp reads.
 */
package app.fragments

import app.cards.CardManager
import app.ui6.ActionLambda
import ru.sellenex.app.api.IGxApiApp

abstract class CartVariantFragment : BaseAppFragment() {
    private val appName = "cartApp"

    final override fun getAppName(): String = appName

    final override fun createGxApp(session: CardManager, onReady: ActionLambda): IGxApiApp {
        session.presenter.syncService
        getVariantName()
        throw NullPointerException()
    }

    abstract fun getVariantName(): String
}
