package app.callbacks

import app.button.MessageCurrentUserRequest
import app.requests.model.UserRequestViewHolder
import app.ui6.UserRequestFragment

/**
 * Event callbacks of a fragment; [kind] tells which. 29: the request that UserRequestFragment
 * shows arrived (MessageCurrentUserRequest) and is bound into its item views, as a list row binds it.
 */
class FragmentEventCallback(private val fragment: UserRequestFragment, private val kind: Int) : (MessageCurrentUserRequest) -> Unit {
    override fun invoke(message: MessageCurrentUserRequest) {
        val binding = fragment.binding ?: return
        UserRequestViewHolder(binding.userRequestItemLayout).bind(message.userRequestItem)
    }
}
