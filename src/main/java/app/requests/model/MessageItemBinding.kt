/*
 * Wraps an inflated message block in typed references to its text, date, author and thumbnail
 * views. bind looks up each child by id once. find throws a NullPointerException naming the
 * missing id, so a layout without one of the four views fails at bind rather than later.
 */
package app.requests.model

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.telrotec.mobile.R

/** View binding of the message block (R.id.user_request_message_item) of user_request_message_item_in/out.xml. */
class MessageItemBinding(
    private val rootView: LinearLayout,
    val messageText: TextView,
    val messageDate: TextView,
    val messageAuthor: TextView,
    val messageThumb: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        private fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        /**
         * root must itself be the LinearLayout; any other view type throws ClassCastException
         * before any child is looked up.
         */
        @JvmStatic
        fun bind(root: View): MessageItemBinding = MessageItemBinding(
            root as LinearLayout,
            find(root, R.id.user_request_message_text),
            find(root, R.id.user_request_message_date),
            find(root, R.id.user_request_message_author),
            find(root, R.id.user_request_message_thumb),
        )
    }
}
