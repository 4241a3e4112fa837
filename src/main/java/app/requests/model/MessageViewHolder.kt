/*
 * Binds one message of a user request into a row showing its author, text and formatted date, plus
 * a thumbnail when it has an attachment. Views are looked up once in init. bind resets the date
 * typeface and the thumbnail visibility on every call, so a reused row keeps neither from its
 * previous message.
 */
package app.requests.model

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.click.ClickDispatcher

import com.telrotec.mobile.R

import app.util2.AppComponentAccess

import app.date.TimeUtils

import app.detailcard.ItemLongClickListener

import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.android.yapay.ui.UxCoil

import app.format.formatDate

class MessageViewHolder(itemView: ConstraintLayout) : ItemViewHolder(itemView) {
    /**
     * Set only by bind, and left unchanged when bind receives another item type.
     */
    var item: UserRequestMessageItem? = null
    val messageText: TextView
    val messageDate: TextView
    val messageAuthor: TextView
    val messageThumb: ImageView

    init {
        messageText = itemView.findViewById(R.id.user_request_message_text)
        messageDate = itemView.findViewById(R.id.user_request_message_date)
        messageAuthor = itemView.findViewById(R.id.user_request_message_author)
        messageThumb = itemView.findViewById(R.id.user_request_message_thumb)
        // The thumbnail starts hidden until a bind finds an attachment.
        Ux.gone(messageThumb)
        messageThumb.setOnClickListener(ClickDispatcher(this, 6))
        messageThumb.setOnLongClickListener(
            ItemLongClickListener(
                this,
                3
            )
        )
    }

    override fun bind(item: Identifiable) {
        if (item !is UserRequestMessageItem) {
            return
        }

        this.item = item

        val messageNewFromOrder = item.userRequest.messageNewFromOrder
        val res = item.message
        with(this) {
            // A message is bold when its orderDescend is below the request's messageNewFromOrder.
            // With messageNewFromOrder 10, orderDescend 7 is bold and 10 is not. The else branch
            // restores the plain style a reused row may still carry.
            if (messageNewFromOrder > res.orderDescend) {
                messageDate.setTypeface(messageText.typeface, Typeface.BOLD)
            } else {
                messageDate.setTypeface(messageText.typeface)
            }
            messageAuthor.text = res.authorShortName
            messageText.text = res.text
            messageDate.text = TimeUtils.toDate(res.date).formatDate()

            val attachment = res.attachment

            if (attachment != null)  {
                Ux.show(messageThumb)
                val ctx = messageThumb.context
                // The thumb URL comes from the app settings, reached through the thumbnail's
                // context on each bind.
                AppComponentAccess.from(ctx).settings().let {
                    // Nothing is inserted between the thumb url and uuid, so it must already end
                    // where the uuid can follow.
                    val url = it.api.thumb + attachment.uuid
                    with(UxCoil) { messageThumb.loadCustom(url) }
                }
            } else {
                Ux.gone(messageThumb)
            }
        }
    }
}
