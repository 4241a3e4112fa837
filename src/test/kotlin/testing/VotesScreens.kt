package testing

import app.form.RecyclerFragment
import app.items.ItemViewHolder

/** The shown row of a poll screen's list whose name is [name]. */
fun RecyclerFragment.votesRow(name: String): ItemViewHolder? = (0 until (recyclerView?.adapter?.itemCount ?: 0))
    .map { recyclerView?.findViewHolderForAdapterPosition(it) as? ItemViewHolder }
    .firstOrNull { it?.name?.text?.toString() == name }
