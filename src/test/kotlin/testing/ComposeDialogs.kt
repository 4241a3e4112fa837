package testing

import android.app.Dialog
import android.view.inputmethod.EditorInfo
import app.button.ScreenState
import app.items.ItemViewHolder
import app.ui6.InvoiceAddFragment
import ru.sellenex.android.app.ui.HostFragmentActivity

/** The texts a dialog holds (title, message, rows, buttons), also once it is closed. */
fun dialogsTexts(dialog: Dialog): List<String> = requestsTexts(dialog.window!!.decorView).filter { it.isNotEmpty() }

/** The "Вывоз ТКО" row (or the row of service [name]) that the "Подключение" screen finds. */
fun HostFragmentActivity.dialogsTkoRow(name: String = "Вывоз ТКО"): ItemViewHolder {
    val add = open<InvoiceAddFragment>(ScreenState.INVOICE_ADD)
    add.searchInput.setText(name)
    add.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    val list = add.recyclerView!!
    return waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filterIsInstance<ItemViewHolder>().firstOrNull { name in shownTexts(it.itemView) } }
}
