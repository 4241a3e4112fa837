/*
 * Defines a message with no fields whose instances all compare equal and share hash code 0, so
 * duplicates are indistinguishable.
 */
package app.button

class MessageReloadAccount() {
    override fun equals(other: Any?): Boolean {
        return other is MessageReloadAccount
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "MessageReloadAccount(message1=)"
    }
}
