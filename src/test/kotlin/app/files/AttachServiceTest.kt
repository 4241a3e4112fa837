package app.files

import android.widget.TextView
import app.util2.AppComponent
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.dialogsTkoRow
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** Attaching a service: found by name on the "Подключение" screen and switched on, the stand-in binds it to the card. */
@RunWith(RobolectricTestRunner::class)
class AttachServiceTest {
    @Test
    fun attachAService() {
        val host = mainScreen("+79000000004", "secret4")
        val row = host.dialogsTkoRow()
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 1 } }
    }

    /** Detaching on a card without meters: one of its two services goes, the last one is refused and stays. */
    @Test
    fun detachAService() {
        val host = mainScreen("+79000000018", "secret18")
        val row = host.dialogsTkoRow()
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 1 } }
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 0 } }
        host.dialogsTkoRow("Домашний интернет").toggle.performClick()
        val toast = waitFor { ShadowToast.getLatestToast() }
        assertEquals("Нельзя отключить последнюю услугу", toast.view!!.findViewById<TextView>(R.id.text).text.toString())
        val card = runApp { AppComponent.get(host).presenter.syncService.rpcMobile.getCardByPan("1000018") }!!
        assertEquals(listOf("svc-net"), card.abonentServices!!.map { it!!.guid })
    }
}
