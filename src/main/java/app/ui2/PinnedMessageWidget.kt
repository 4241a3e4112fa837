/*
 * Inflates the pinned message layout into a ConstraintLayout and checks that its close image and
 * message text exist. It then wires the close image and the root to LinkClickListener with codes 0
 * and 1. The root starts hidden when the account has no pinned messages. showMessage later shows
 * or hides the widget and fills the text from a message's title or its HTML.
 */
package app.ui2

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FileItemBinding
import app.util2.AppComponent
import app.util2.findViewByIdRecursive
import com.telrotec.mobile.R
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.rpcmobile.Message

class PinnedMessageWidget@JvmOverloads constructor(context: Context) : ConstraintLayout(context, null, 0) {
    var htmlText: String? = null
    var messageId: String? = null
    val binding: FileItemBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        val resource = R.layout.pinned_message_widget_layout
        val root = layoutInflater.inflate(resource, this, false)
        addView(root)
        // Both lookups search the inflated root recursively; when both views are missing, only the
        // close image's resource name appears in the exception.
        val view = findViewByIdRecursive(R.id.pinnedCloseImage, root) as ImageView?
        val messageText = findViewByIdRecursive(R.id.pinnedMessage, root) as TextView?
        if (view == null || messageText == null) {
            val key = if (view == null) R.id.pinnedCloseImage else R.id.pinnedMessage
            val missingId = root.resources.getResourceName(key)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = FileItemBinding(root as ConstraintLayout, view, messageText, 4)
        view.setOnClickListener(LinkClickListener(this, 0))
        val accountData = AppComponent.from(context).accountData
        val messages = accountData?.pinnedMessages

        // Also hidden when accountData is null, since the list is then null as well.
        if (messages.isNullOrEmpty()) with(Ux) { root.gone() }
        root.setOnClickListener(LinkClickListener(this, 1))
    }

    /**
     * A null message hides the whole widget. Otherwise the widget and its root are shown, and the
     * message's htmlText and id are kept for later use.
     */
    fun showMessage(message: Message?) {
        if (message == null) {
            with(Ux) { this@PinnedMessageWidget.gone() }
        } else {
            with(Ux) { this@PinnedMessageWidget.show(); binding.root.show() }
            // The field keeps the raw HTML, not the converted text.
            htmlText = message.htmlText
            message.title
            messageId = message.id
            val htmlText = message.htmlText
            // Flag 0 is the legacy HTML mode. The converted text is used only when the title is
            // null, and it is then trimmed, so an HTML-only message shows its plain text without
            // leading or trailing blanks.
            var spanned: Spanned? = if (htmlText != null) {
                Html.fromHtml(htmlText, 0, null, null)
            } else {
                null
            }
            (binding.textView as TextView).setText(if (message.title != null) message.title else spanned?.toString()?.trim())
        }
    }
}
