package app.fragments

import app.button.ScreenState
import app.ui6.HomeFragment
import app.ui6.MarketsFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.show
import testing.shown
import testing.waitFor

/** A BaseAppFragment screen's navigation events (AppRequest.navigationFlow): back at its embedded app's first screen leaves it. */
@RunWith(RobolectricTestRunner::class)
class EmbeddedAppBackTest {
    @Test
    fun backAtTheMarketsFirstScreenReturnsHome() {
        val host = mainScreen()
        val market = host.show<MarketsFragment>(ScreenState.MARKETS)
        waitFor { market.navigator?.regularDestination()?.current?.value }
        host.onBackPressedDispatcher.onBackPressed()
        waitFor { host.shown() as? HomeFragment }
        assertFalse(host.isFinishing)
    }
}
