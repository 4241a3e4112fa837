package holders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of a row whose root is a ConstraintLayout; [kind] tells which layout it was made from
 * (24: present_vote_item).
 */
class LayoutBinding(private val rootView: ConstraintLayout, val kind: Int) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
