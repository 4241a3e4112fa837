package app.util2

import android.view.View
import app.items.ItemViewHolder
import model.FormItem

/** InvoiceBinder as an object, for its callers that name it so. */
object InvoiceBinder {
    /** Shows [item]'s selected value in the row's value text. */
    @JvmStatic
    fun bind(holder: ItemViewHolder, item: FormItem) {
        holder.valueText.text = item.selectedValue.toString()
        holder.valueText.visibility = View.VISIBLE
    }
}
