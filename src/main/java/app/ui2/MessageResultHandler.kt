/*
 * Handles a message load result, a list plus a possible error, by passing the first message to a
 * PinnedMessageWidget. Mode 0 also stops the image animation and hands the error to UiHelper,
 * while any other mode toasts the error's root message.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import app.dialog2.UiHelper
import app.util2.ErrorMessages
import ru.sellenex.kmp.rpc.rpcmobile.Message

class MessageResultHandler(private val widget: PinnedMessageWidget, private val view: View, private val mode: Int) :
    Function2<List<Message?>?, Throwable?, Unit> {

    override fun invoke(messages: List<Message?>?, e: Throwable?) {
        val msg: Message? = messages?.firstOrNull()
        when (mode) {
            0 -> {
                // The local view shadows the field; the error handler below uses the field's
                // context.
                val view = widget.binding.imageView as ImageView
                view.clearAnimation()
                // A null list leaves the widget as it was, while an empty list passes null and
                // hides it.
                messages?.let { widget.showMessage(msg) }

                UiHelper.handleError(this.view.context, e)
            }
            else -> {
                // Called even for a null or empty list, so the widget is hidden when no message
                // arrived.
                widget.showMessage(msg)
                val context = view.context
                e?.let {
                    val text = ErrorMessages.rootMessage(e)
                    UiHelper.showToast(context, text)
                }
            }
        }
    }

}
