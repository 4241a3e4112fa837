package app.files

import android.view.inputmethod.EditorInfo
import app.button.ScreenState
import app.items.ItemViewHolder
import app.ui6.InvoiceAddFragment
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.mainScreen
import testing.open
import testing.runApp
import testing.shownTexts
import testing.waitFor

/** Issue 8, attaching a service: found by name on the "Подключение" screen and switched on, the stand-in binds it to the card. */
@RunWith(RobolectricTestRunner::class)
class AttachServiceTest {
    @Test
    fun attachAService() {
        val host = mainScreen("+79000000004", "secret4")
        val row = host.tkoRow()
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 1 } }
    }

    /** Issue 8, detaching: the card's counters (CardManager.invoicesSubject) allow it, the stand-in unbinds the service. */
    @Test
    fun detachAService() {
        val host = mainScreen("+79000000011", "secret11")
        val row = host.tkoRow()
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 0 } }
        val card = runApp { AppComponent.get(host).presenter.syncService.rpcMobile.getCardByPan("1000011") }!!
        assertEquals(listOf("svc-water11"), card.abonentServices!!.map { it!!.guid })
    }

    private fun HostFragmentActivity.tkoRow(): ItemViewHolder {
        val add = open<InvoiceAddFragment>(ScreenState.INVOICE_ADD)
        add.searchInput.setText("ТКО")
        add.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = add.recyclerView!!
        return waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ItemViewHolder>().firstOrNull { "Вывоз ТКО" in shownTexts(it.itemView) } }
    }
}
