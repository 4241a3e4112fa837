package app.form2

import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.CoroutineScope

/**
 * Named only by the uncalled case 5 of FormFlowCollector (a copy of Compose's ripple node): the
 * state layer made for its non-press interactions; what it draws for them is not known here.
 */
open class RippleStateLayer(val bounded: Any?, val rippleAlpha: Any?) {
    @Suppress("UNUSED_PARAMETER")
    open fun handleEvent(event: Interaction, scope: CoroutineScope) {
    }
}
