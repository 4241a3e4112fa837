package app.card

import android.view.View
import android.widget.AdapterView
import app.items.ItemViewHolder
import rows.DefaultItemBinding

/**
 * The item spinner's selection listener, told apart by [kind]: 2 for an ItemViewHolder's spinner
 * (the selected entry goes to the holder's selectionState; none selected gives null), 0 for the
 * presentation list's DefaultItemBinding: the picked period becomes the row's invoice period
 * (InvoiceItem.bind shows that period's sum, and the cart switch takes it).
 */
class SpinnerSelectListener(val target: Any, val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            2 -> (target as ItemViewHolder).selectionState.value = parent?.getItemAtPosition(position)
            0 -> {
                val binding = target as DefaultItemBinding
                val item = binding.root.tag as? InvoiceItem ?: return
                val period = item.invoice.periods.getOrNull(position)?.toInt() ?: return
                // The row's own bind selects its period again; only a new pick redraws it.
                if (period != item.invoice.timeoutMillis) {
                    item.invoice.timeoutMillis = period
                    item.bind(binding)
                }
            }
            else -> Unit
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            2 -> (target as ItemViewHolder).selectionState.value = null
            else -> Unit
        }
    }
}
