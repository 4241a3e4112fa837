/*
 * Binds the views of one user-request row. bind casts the root, looks up each child by id through
 * find, and builds the binding, failing on the first missing view. The root is passed twice, as
 * the binding's root and as rootLayout, so both name the same layout.
 */
package app.bindings

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.telrotec.mobile.R

/**
 * View binding of res/layout/user_request_item.xml: one user request (UserRequestViewHolder,
 * UserRequestFragment). The root holds the bound UserRequestItem as its tag.
 */
class ScanSession(
    private val rootView: RelativeLayout,
    val rootLayout: RelativeLayout,
    val nameText: TextView,
    val descriptionText: TextView,
    val dateText: TextView,
    val noText: TextView,
    val statusCard: CardView,
    val statusText: TextView,
    val attachmentAction: Button,
    val actionLayout: ConstraintLayout,
    val messagingButton: Button,
    val revokeButton: Button,
    val shareButton: Button,
    val reviewButton: Button,
    val paymentButton: Button,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * Finds a child by id below root. A missing id throws NullPointerException with the
         * resource's name, so a layout that lost a view fails at bind rather than later.
         */
        private fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        @JvmStatic
        fun bind(root: View): ScanSession {
            // A root that is not a RelativeLayout throws ClassCastException before any lookup.
            val layout = root as RelativeLayout
            // Ids go in the constructor's order. Each find takes its type from its parameter, so
            // swapping two TextView ids would still compile.
            return ScanSession(
                layout, layout,
                find(root, R.id.user_request_name),
                find(root, R.id.user_request_description),
                find(root, R.id.user_request_date),
                find(root, R.id.user_request_no),
                find(root, R.id.user_request_status_card),
                find(root, R.id.user_request_status),
                find(root, R.id.user_request_attachment_action),
                find(root, R.id.user_request_actions_layout),
                find(root, R.id.user_request_action_messages),
                find(root, R.id.user_request_action_revoke),
                find(root, R.id.user_request_action_share),
                find(root, R.id.user_request_action_review),
                find(root, R.id.user_request_action_payment),
            )
        }
    }
}
