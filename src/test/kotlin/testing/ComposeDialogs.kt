package testing

import android.app.Dialog
import android.view.inputmethod.EditorInfo
import app.button.ScreenState
import app.items.ItemViewHolder
import app.ui6.InvoiceAddFragment
import ru.sellenex.android.app.ui.HostFragmentActivity

/** The texts a dialog holds (title, message, rows, buttons), also once it is closed. */
fun dialogsTexts(dialog: Dialog): List<String> = requestsTexts(dialog.window!!.decorView).filter { it.isNotEmpty() }

/** The "Вывоз ТКО" row that the "Подключение" screen finds. */
fun HostFragmentActivity.dialogsTkoRow(): ItemViewHolder {
    val add = open<InvoiceAddFragment>(ScreenState.INVOICE_ADD)
    add.searchInput.setText("ТКО")
    add.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    val list = add.recyclerView!!
    return waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filterIsInstance<ItemViewHolder>().firstOrNull { "Вывоз ТКО" in shownTexts(it.itemView) } }
}
