/*
 * Carries id strings, and equality compares the lists element by element, in order.
 */
package app.button

data class MessageReloadUserRequests(
    val ids: List<String>
)
