/*
 * Wraps a UserRequestItem, and data-class equality compares only that item.
 */
package app.button

import app.requests.model.UserRequestItem

data class MessageCurrentUserRequest(val userRequestItem: UserRequestItem)
