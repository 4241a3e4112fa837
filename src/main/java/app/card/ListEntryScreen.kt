package app.card

import androidx.compose.runtime.Composer

/**
 * Named only by the uncalled case 6 of app.ui2.UiCallbacks; what it draws for an entry cannot be
 * known from there, so it draws nothing.
 */
object ListEntryScreen {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun render(entry: ListEntry, composer: Composer, changed: Int) = Unit
}
