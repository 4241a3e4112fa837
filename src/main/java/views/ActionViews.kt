package views

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import layouts.ContactsHolder
import ru.sellenex.android.app.ui.presentation.action.ActionsWidget

/**
 * View binding of res/layout/invoice_action_item.xml, the header of the service-requests screen
 * (UserRequestsFragment): the action's actions, its contacts block, description, image, the
 * arrow that opens the contacts (imageState) and its name.
 */
class ActionViews(
    val frame: FrameLayout,
    val actions: ActionsWidget,
    val contacts: ContactsHolder,
    val description: TextView,
    val image: ImageView,
    val imageState: ImageView,
    val name: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = frame
}
