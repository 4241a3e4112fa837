/*
 * Holds the views of one invoice-card action row, already found, for callers to fill. No factory
 * is shown here, so whoever builds it passes each view.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of res/layout/present_action_item.xml, one action row of an invoice card.
 */
class ActionViews(
    private val rootView: RelativeLayout,
    val belbeVoBadge: TextView,
    val belbeVoCard: CardView,
    val belbeVoDescription: TextView,
    val belbeVoImage: ImageView,
    val belbeVoShimmer: ShimmerFrameLayout,
    val belbeVoText: TextView,
) : ViewBinding {
    /**
     * Callers get the root typed as RelativeLayout, not a plain View.
     */
    override fun getRoot(): RelativeLayout = rootView
}
