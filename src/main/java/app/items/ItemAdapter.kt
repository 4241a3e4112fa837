/*
 * Shows a mutable list of ValueHolder rows in a RecyclerView and inflates item_default for every
 * row. Each new holder gets the adapter's dialog and clickListener, then initHolder. Each bind
 * calls the holder's own bind before the bind lambda with the row's value.
 */
package app.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.CancelOrReturnAction
import com.telrotec.mobile.R

open class ItemAdapter(
    val items: MutableList<ValueHolder>,
    val initHolder: ((ItemViewHolder, Int) -> Unit),
    val bind: ((ItemViewHolder, Any?) -> Unit),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only onCreateViewHolder reads dialog, clickListener and selectable, so a later change
     * reaches only holders created after it, not ones already made.
     */
    var dialog: CancelOrReturnAction? = null
    var clickListener: ((Any?) -> Unit)? = null
    var selectable = true

    fun setItems(newItems: List<ValueHolder>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    final override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return 0
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        // A position past the list's end binds nothing.
        items.getOrNull(position)?.let { item ->
            holder.bind(item)
            bind(holder, item.value)
        }
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_default, parent, false)
        return ItemViewHolder(v, selectable).also {
            dialog?.let { dialog -> it.dialog = dialog }
            clickListener?.let { listener -> it.itemClickListener = listener }
            initHolder(it, viewType)
        }
    }
}
