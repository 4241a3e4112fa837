package app.session

import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** Issue 9: setting the card's pan (ChequeService.setPan → ParallelLoadLambda) loads its meters without a pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class MetersLoadTest {
    @Test
    fun metersLoadWhenTheCardIsSet() {
        val host = mainScreen("+79000000011", "secret11")
        val meters = AppComponent.get(host).indicationRepository()
        assertEquals(2, waitFor { runApp { meters.countPending() }.takeIf { it > 0 } })
    }
}
