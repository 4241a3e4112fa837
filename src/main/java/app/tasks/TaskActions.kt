package app.tasks

import app.requests.model.UserRequestMessageItem
import app.ui6.UserRequestMessagesFragment

/**
 * Posted to the main thread once a sent message is in the list (UiCallbacks 2): kind 2 scrolls the
 * message list to it.
 */
class TaskActions(
    val kind: Int,
    private val fragment: UserRequestMessagesFragment,
    private val item: UserRequestMessageItem,
) : () -> Unit {
    override fun invoke() {
        val position = fragment.messagesAdapter.indexOf(item)
        if (position >= 0) fragment.recyclerView?.scrollToPosition(position)
    }
}
