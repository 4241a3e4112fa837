package app.holders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.bindings.ScanSession

/**
 * View binding of res/layout/user_request_layout.xml (UserRequestFragment): the screen's root and
 * the included request item. [kind] tells the layouts apart (1: the user request screen).
 */
class ConnectionHolder(
    val kind: Int,
    private val rootView: ConstraintLayout,
    val userRequestItemLayout: ScanSession,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

}
