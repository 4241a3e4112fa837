/*
 * Wraps any ViewBinding as a RecyclerView row so the adapter can hand it back at bind time.
 */
package app.addresses

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBinding

class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val defaultIndex = 0
    }
}
