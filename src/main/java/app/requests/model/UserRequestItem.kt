/*
 * Wraps a request as a list card whose id is the request id and whose sort timestamp is its
 * orderDescend, read once at construction.
 */
package app.requests.model

import ru.sellenex.kmp.rpc.urequest.RUserRequest

data class UserRequestItem(val userRequest: RUserRequest, val inList: Boolean) : Identifiable {

    override fun getId(): String = userRequest.id
    private val orderDescend = userRequest.orderDescend

    override fun getTimestamp(): Long {
        return orderDescend
    }
}
