/*
 * Shows items through delegates. getItemViewType stores the index of the first delegate that takes
 * an item, and create and bind look that delegate up again by the same index. For example, with
 * delegates [text, image], an image item gets type 1.
 */
package com.fensanix.sdk.support.dg.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.sdk.support.dg.AdapterDelegate

/** A list adapter whose rows are drawn by the first of [delegates] that takes the item. */
class SimpleDiffAdapter<T>(delegates: Set<AdapterDelegate<T>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copied to a list once, so the indices stay fixed between getItemViewType and the later
     * lookups.
     */
    private val delegates = delegates.toList()

    var items: List<T> = emptyList()
        set(value) {
            field = value
            // Any assignment, even of equal contents, rebinds every row.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * Every item must be taken by some delegate. With no match the type is -1, and delegates[-1]
     * in onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int = delegates.indexOfFirst { it.isForViewType(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegates[holder.itemViewType].onBindViewHolder(items[position], holder)
}
