/*
 * Holds one card's views and its bound item; on creation it stops the shimmer and sends card
 * clicks to a ClickDispatcher for this holder.
 */
package app.belbevo

import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionViews
import app.requests.model.RequestActionState
import app.ui.click.ClickDispatcher

class BelbeVoViewHolder(
    val binding: ActionViews,

) : RecyclerView.ViewHolder(binding.root) {

    var action: RequestActionState? = null

    init {
        binding.belbeVoShimmer.hideShimmer()
        binding.belbeVoShimmer.stopShimmer()

        binding.belbeVoCard.setOnClickListener(ClickDispatcher(this, 7))
    }
}
