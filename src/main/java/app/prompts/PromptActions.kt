package app.prompts

import android.app.Activity
import android.content.Context
import app.requests.model.AttachmentMessage
import app.util2.openAttachment

/**
 * The click callback of a request's attachment list (kind 1): a tapped attachment is downloaded
 * and opened; Cancel (null) does nothing.
 */
class PromptActions(private val context: Context, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val message = value as AttachmentMessage? ?: return
        val activity = context as? Activity ?: return
        message.attachment.openAttachment(activity)
    }
}
