package app.card

import android.view.View
import android.widget.AdapterView
import app.items.ItemViewHolder

/**
 * The item spinner's selection listener, told apart by [kind]: 2 for an ItemViewHolder's spinner
 * (the selected entry goes to the holder's selectionState; none selected gives null), 0 for the
 * presentation list's DefaultItemBinding, whose rows keep no selection (nothing reads one).
 */
class SpinnerSelectListener(val target: Any, val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            2 -> (target as ItemViewHolder).selectionState.value = parent?.getItemAtPosition(position)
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
