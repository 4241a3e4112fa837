package addresses

import app.ui6.ActionLambda
import app.ui6.MarketsFragment
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.runApp

/** Issue 7: the home selector (route /sg/, built into the market app) offers the providers' home screens (picking one: see the report). */
@RunWith(RobolectricTestRunner::class)
class HomeSelectorTest {
    @Test
    fun selectorOffersProviderHomes() {
        val app = MarketsFragment().createGxApp(AppComponent.from(mainScreen()), ActionLambda(8, null, null))
        val selector = runApp { app.api("homeCalculator", emptyMap()) }
        assertEquals("HOME_SELECTOR_FORM", selector.id)
        assertEquals("Главный экран", selector.title)
    }
}
