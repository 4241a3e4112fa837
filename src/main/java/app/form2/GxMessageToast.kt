/*
 * Immutable toast payload holding an id, the message text and its accent.
 */
package app.form2

import ru.sellenex.app.api.messages.GxMessageAccent

data class GxMessageToast(val id: String, val message: String, val accent: GxMessageAccent)
