package app.callback

import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus

/**
 * Work scheduled on the main thread. Kind 12 (CardLoader): a code was waiting (CardManager
 * pendingKey) while the card loaded; the add-invoice screen opens, whose first tab submits it. Kind 6
 * (androidx.room.w_2 case 5): the wait dialog shows the step a vote's saving is at.
 * Other kinds belong to callers whose bodies are not known here.
 */
class SerialTask(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> MessageHelper.navigate(EventBus.getDefault(), ScreenState.INVOICE_ADD, null)
            6 -> (target as androidx.appcompat.app.AlertDialog).setMessage(arg as String)
            else -> throw IllegalStateException("SerialTask kind $kind has no body")
        }
    }
}
