@file:Suppress("unused")

package ui

import androidx.compose.ui.Modifier

// Readable names the lowered code gives to androidx.compose.ui: each points at the real class or member.

/** Alignment.Companion's members under the names the lowered layouts use. */
object Alignment {
    @JvmField val topStart: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart
    @JvmField val center: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.Center
    @JvmField val start: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start
    @JvmField val end: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.End
}

object Alignments {
    @JvmField val boxAlignment: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart
    @JvmField val TOP_START: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart
    @JvmField val centerAlignment: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.Center
    @JvmField val columnAlignment: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start
    @JvmField val start: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start
    @JvmField val START: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start
    @JvmField val END: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.End
    @JvmField val TOP: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.Top
}

/** The Modifier companion, the empty modifier every chain starts from. */
object ModifierCompanion {
    @JvmField val instance: Modifier = Modifier
    @JvmField val INSTANCE: Modifier = Modifier
    @JvmField val empty: Modifier = Modifier
}

object EmptyModifier {
    @JvmField val INSTANCE: Modifier = Modifier
    @JvmField val instance: Modifier = Modifier
}
