/*
 * Shows one DetailCard as a list row and attaches a long-click handler to it on each bind.
 */
package app.detailcard

import androidx.recyclerview.widget.RecyclerView
import items.BaseDetailCardAdapter
import items.DetailCardViewHolder
import ru.sellenex.kmp.rpc.rpcmobile.DetailCard

class DetailCardAdapter (
    val detailCard: DetailCard
) : BaseDetailCardAdapter(), DetailCardHolder {

    /** The account card a long click on this row works on (ItemLongClickListener kind 1). */
    override val card: DetailCard get() = detailCard

    /**
     * Every holder is cast to DetailCardViewHolder, so any other holder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindViewHolderWithPayloads(viewHolder as DetailCardViewHolder, payloads)
    }

    override fun bindViewHolderWithPayloads(
        viewHolder: DetailCardViewHolder,
        payloads: List<Any>
    ) {
        // Set on every bind so that a recycled view gets a listener for this adapter's card,
        // replacing any listener left from an earlier row.
        viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(this, 1))
        super.bindViewHolderWithPayloads(viewHolder, payloads)
    }

}
