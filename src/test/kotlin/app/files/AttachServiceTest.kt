package app.files

import android.view.inputmethod.EditorInfo
import app.button.ScreenState
import app.items.ItemViewHolder
import app.ui6.InvoiceAddFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.open
import testing.shownTexts
import testing.waitFor

/** Issue 8, attaching a service: found by name on the "Подключение" screen and switched on, the stand-in binds it to the card. */
@RunWith(RobolectricTestRunner::class)
class AttachServiceTest {
    @Test
    fun attachAService() {
        val host = mainScreen("+79000000004", "secret4")
        val add = host.open<InvoiceAddFragment>(ScreenState.INVOICE_ADD)
        add.searchInput.setText("ТКО")
        add.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = add.recyclerView!!
        val row = waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<ItemViewHolder>().firstOrNull { "Вывоз ТКО" in shownTexts(it.itemView) } }
        row.toggle.performClick()
        waitFor { (row.toggle.tag as GroupAddItem).item?.takeIf { it.bindState == 1 } }
    }
}
