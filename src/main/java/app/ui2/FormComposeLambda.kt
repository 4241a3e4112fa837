package app.ui2

import androidx.compose.runtime.Composer
import app.card.renderText
import androidx.compose.ui.Modifier

/**
 * A lowered composable body picked by [kind], over the values it captured.
 * - 2: the content of a simple card (InvoiceUi.renderCard): its name and, below it, its
 *   description, as one text.
 */
class FormComposeLambda private constructor(
    private val kind: Int,
    private val captured: Array<out Any?>,
) : (Composer, Int) -> Unit {

    /** Kind 2: the card's name, description, the card, its destination screen and its message action. */
    constructor(name: String?, description: String?, card: Any?, destination: Any?, messageAction: Any?, kind: Int) :
        this(kind, arrayOf(name, description, card, destination, messageAction))

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            2 -> {
                // The low bit forces the body; with the two low bits 2 nothing may have changed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val name = captured[0] as String?
                    val description = captured[1] as String?
                    val text = listOfNotNull(name, description?.takeIf { it.isNotEmpty() }).joinToString("\n")
                    renderText(text, Modifier, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> error("FormComposeLambda: no body for kind $kind")
        }
    }
}
