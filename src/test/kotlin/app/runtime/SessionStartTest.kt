package app.runtime

import app.button.ScreenState
import app.ui6.MarketsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.show
import testing.waitFor

/**
 * An embedded app's session (ConnectionHolder's ResumableTask 15 → FinancesRepository.startOnce) starts once its
 * AppRequest is built: theme, app, the root screen, then the creator's onStated once the root screen has started,
 * and the holder says the session has started.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStartTest {
    @Test
    fun openingTheMarketStartsItsSession() {
        val market = mainScreen().show<MarketsFragment>(ScreenState.MARKETS)
        val app = waitFor { market.navigator }
        assertTrue(waitFor { app.connection.startedState.value.valueOrNull() })
    }
}
