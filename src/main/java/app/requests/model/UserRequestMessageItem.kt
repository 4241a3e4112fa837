/*
 * Wraps one request message for the list, keyed by the message id and sorted by the message's
 * orderDescend, which is read once at construction; the parent request is carried along with it.
 */
package app.requests.model

import ru.sellenex.kmp.rpc.urequest.RUserRequest
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage

data class UserRequestMessageItem(val message: RUserRequestMessage, val userRequest: RUserRequest) :
    Identifiable {
    override fun getId(): String = message.id
    private val orderDescend = message.orderDescend
    override fun getTimestamp(): Long {
        return orderDescend
    }
}
