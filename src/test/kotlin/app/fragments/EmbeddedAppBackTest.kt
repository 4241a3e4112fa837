package app.fragments

import app.button.ScreenState
import app.ui6.HomeFragment
import app.ui6.MarketsFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.runApp
import testing.show
import testing.shown
import testing.waitFor

/**
 * A BaseAppFragment screen's navigation events (AppRequest.navigationFlow, SwitchingSuspendLambda kind 26): the route
 * back (":ROUTE_FROM_BACKSTACK", as a form's ROUTE or the server's route event gives it) on the embedded app's first
 * screen leaves no screen of the app, and the fragment goes back to the screen before.
 */
@RunWith(RobolectricTestRunner::class)
class EmbeddedAppBackTest {
    @Test
    fun routeBackOnTheMarketsFirstScreenReturnsHome() {
        val host = mainScreen()
        val market = host.show<MarketsFragment>(ScreenState.MARKETS)
        val app = waitFor { market.navigator?.takeIf { it.regularDestination().current.value != null } }
        runApp { app.navigateTo(host, ":ROUTE_FROM_BACKSTACK") }
        waitFor { host.shown() as? HomeFragment }
        assertFalse(host.isFinishing)
    }
}
