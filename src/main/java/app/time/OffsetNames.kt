package app.time

import androidx.compose.ui.geometry.Offset

// Compose's Offset under the names FormFlowCollector cases 2 and 6 (copies of Compose internals,
// uncalled) use.

/** The offset's two floats packed in one long (Offset.packedValue). */
val Offset.raw: Long
    get() = packedValue

/** This position relative to [origin]. */
fun Offset.elapsedSinceMs(origin: Offset): Offset = this - origin
