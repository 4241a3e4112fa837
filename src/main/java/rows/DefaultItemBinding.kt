/*
 * Holds the views of one invoice row of the home list, so a binder can fill them without looking
 * each one up. Each view comes in through the constructor and is exposed as a read-only property.
 * The root ShimmerFrameLayout is kept private and reached only through getRoot.
 */
package rows

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of res/layout/item_default.xml, the invoice row of the home list.
 */
class DefaultItemBinding(
    private val rootView: ShimmerFrameLayout,
    val itemDefaultBadge: TextView,
    val itemDefaultBottomLayout: ConstraintLayout,
    val itemDefaultCard: CardView,
    val itemDefaultDesc: TextView,
    val itemDefaultDivider: View,
    val itemDefaultImage: ImageView,
    val itemDefaultLayout: ConstraintLayout,
    val itemDefaultLayoutActions: LinearLayout,
    val itemDefaultName: TextView,
    val itemDefaultNameDesc: ConstraintLayout,
    val itemDefaultShimmer: ShimmerFrameLayout,
    val itemDefaultSign: ImageView,
    val itemDefaultSign2: ImageView,
    val itemDefaultSign3: ImageView,
    val itemDefaultSpinner: Spinner,
    val itemDefaultSwitch: SwitchCompat,
    val itemDefaultTopDivider: View,
    val itemDefaultValue: TextView,
    val itemDefaultValueImage: ImageView,
) : ViewBinding {
    /**
     * This meets ViewBinding's contract by returning the rootView given first to the constructor,
     * which is the view a host attaches.
     */
    override fun getRoot(): View = rootView
}
