/*
 * Wraps one RequestActionState, and equality compares only that action state.
 */
package app.button

import app.requests.model.RequestActionState

data class MessageRAction(val action:RequestActionState)
