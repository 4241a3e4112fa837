/*
 * Drives the market form app without a screen. A session taken from the main screen feeds
 * MarketsFragment.createGxApp. api fetches the root form, calc recomputes it after a field
 * changes, and each call goes through runApp.
 */
package app.abonent

import app.ui6.ActionLambda
import app.ui6.MarketsFragment
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import testing.mainScreen
import testing.runApp

/** The market app the MARKETS screen builds (MarketAppFragment.createGxApp) lists the services to add; its search narrows them. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {
    @Test
    fun browseAndSearchServices() {
        val app = MarketsFragment().createGxApp(AppComponent.from(mainScreen()), ActionLambda(8, null, null))
        val root = runApp { app.api("marketCalculator", emptyMap()) }
        val all = root.fields.orEmpty().mapNotNull { it?.name }
        assertEquals(true, "Вывоз ТКО" in all && "Домашний интернет" in all)
        // The new value is set on the form's own field before calc is called with that field's id.
        // The search text matches only one of the two names, so the other service must drop out.
        root.getFieldById("MARKET_EDIT_ID")!!.value = "интер"
        val names = runApp { app.calc(root, "MARKET_EDIT_ID") }.fields.orEmpty().mapNotNull { it?.name }
        assertEquals(true, "Домашний интернет" in names && "Вывоз ТКО" !in names)
    }
}
