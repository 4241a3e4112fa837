package app.time

import androidx.compose.ui.geometry.Offset

// Compose's Offset under the names FormFlowCollector cases 2 and 6 (copies of Compose internals,
// uncalled) use.

/** This position relative to [origin]. */
fun Offset.elapsedSinceMs(origin: Offset): Offset = this - origin
