package app.files

import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.dialogsTkoRow
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** Issue 8, attaching a service: found by name on the "Подключение" screen and switched on, the stand-in binds it to the card. */
@RunWith(RobolectricTestRunner::class)
class AttachServiceTest {
    @Test
    fun attachAService() {
        val host = mainScreen("+79000000004", "secret4")
        val row = host.dialogsTkoRow()
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 1 } }
    }

    /** Issue 8, detaching: the card's counters (CardManager.invoicesSubject) allow it, the stand-in unbinds the service. */
    @Test
    fun detachAService() {
        val host = mainScreen("+79000000011", "secret11")
        val row = host.dialogsTkoRow()
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 0 } }
        val card = runApp { AppComponent.get(host).presenter.syncService.rpcMobile.getCardByPan("1000011") }!!
        assertEquals(listOf("svc-water11"), card.abonentServices!!.map { it!!.guid })
    }
}
