/*
 * Drives a RecyclerView of drawer rows. setItems replaces the whole list and redraws every row,
 * while setPhone only stores text that the next bind of a "PHONE_ITEM" row picks up.
 * getItemViewType sorts rows into two kinds, 1 for "DIVIDER" and 0 for the rest.
 * onCreateViewHolder builds a bare tinted view for kind 1 and the platform two-line layout for
 * kind 0. onBindViewHolder then fills in the text, icon and tap handler for each row.
 */
package draweritems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The drawer list's adapter: two text lines per [AdapterItem], the title after the item's icon, and
 * a thin line for a "DIVIDER"; a tap goes to [onClick].
 */
class BaseDetailCardAdapter(private val onClick: (AdapterItem) -> Unit) :
    RecyclerView.Adapter<BaseDetailCardAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A divider's plain View has no children, so both lookups give null there;
         * onBindViewHolder returns early on the null title and leaves the divider untouched.
         */
        val title: TextView? = view.findViewById(android.R.id.text1)
        val subtitle: TextView? = view.findViewById(android.R.id.text2)
    }

    var items: List<AdapterItem> = emptyList()
        private set

    private var phone: String = ""

    fun setItems(list: List<AdapterItem>) {
        items = list
        notifyDataSetChanged()
    }

    /** The phone the "PHONE_ITEM" row shows; the caller redraws that row. */
    fun setPhone(phone: String) {
        this.phone = phone
    }

    override fun getItemViewType(position: Int): Int = if (items[position].tag == "DIVIDER") 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        if (viewType == 1) {
            Holder(View(parent.context).apply {
                // Height is the display density truncated to whole pixels, with a floor of 1: a
                // density of 2.75 gives a 2 px line, and 0.75 gives 1 px.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.density.toInt().coerceAtLeast(1))
                setBackgroundColor(0x1F000000)
            })
        } else {
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val title = holder.title ?: return
        // Until a non-empty phone has been set, the row falls back to its own title.
        title.text = if (item.tag == "PHONE_ITEM") phone.ifEmpty { item.title } else item.title
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        title.compoundDrawablePadding = (16 * title.resources.displayMetrics.density).toInt()
        holder.subtitle?.text = item.subtitle ?: ""
        // A null or empty subtitle is hidden, so the row keeps no blank second line.
        holder.subtitle?.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
