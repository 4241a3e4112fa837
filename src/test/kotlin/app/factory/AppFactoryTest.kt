/*
 * Checks that each of three tab screens builds, through createGxApp over the signed-in session, a
 * state app whose root state's api returns the form id paired with it. Each call runs inside
 * runApp.
 */
package app.factory

import app.ui6.ActionLambda
import app.ui6.CartFragment
import app.ui6.CountersFragment
import app.ui6.PaymentsFragment
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.runApp

/** The state-app registry builds the local app each screen asks for; its root state opens that app's form. */
@RunWith(RobolectricTestRunner::class)
class AppFactoryTest {
    @Test
    fun eachAppScreenOpensItsRootForm() {
        val session = AppComponent.from(mainScreen())
        val roots = mapOf(CountersFragment() to "METERS_FORM_ID", PaymentsFragment() to "PAY_HISTORY_ITEMS_FORM_ID", CartFragment() to "CART_FORM_ID")
        for ((screen, formId) in roots) {
            val app = screen.createGxApp(session, ActionLambda(8, null, null))
            // first throws when no state is marked root, so an app that declares none fails here,
            // before the form id is compared.
            val root = runApp { app.app() }.states.first { it.root }
            assertEquals(formId, runApp { app.api(root.api, emptyMap()) }.id)
        }
    }
}
