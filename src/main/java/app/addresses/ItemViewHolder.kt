package app.addresses

import androidx.recyclerview.widget.RecyclerView

import g8.a_2

/**
 * The holder's itemView is always the binding's root view.
 */
class ItemViewHolder(val binding: a_2) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val defaultIndex = 0
    }
}
