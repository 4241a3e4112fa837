/*
 * Holds the data for one card: an optional name, a description, an action label, a card type, and
 * an optional in-app destination, screen state and message action. The secondary constructor fills
 * in a default action label.
 */
package app.card

import app.button.MessageRAction
import app.button.ScreenState

data class SimpleCard(
    val name: String?,
    val desc: String,
    val action: String,
    val type: CardType,
    val appDestination: String?,
    val fragmentId: ScreenState?,
    val messageRAction: MessageRAction?
) {
    // Every card uses the same fixed action label
    constructor(
        name: String?,
        desc: String,
        type: CardType,
        appDestination: String?,
        fragmentId: ScreenState?,
        messageRAction: MessageRAction?
    ) : this(name, desc, "Перейти в раздел", type, appDestination, fragmentId, messageRAction)
}
