package app.input

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset

// Compose's interactions under the names FormFlowCollector cases 4 to 6 (copies of the ripple
// and interaction-offset internals, uncalled) use.

/** Where the press happened. */
val PressInteraction.Press.timestamp: Offset
    get() = pressPosition

/** The press a release ends. */
val PressInteraction.Release.id: PressInteraction.Press
    get() = press

/** The press a cancel ends. */
val PressInteraction.Cancel.id: PressInteraction.Press
    get() = press
