package app.ui6

import app.button.ScreenState
import app.fragments.MetersAppFragment

/**
 * MetersAppFragment screen for COUNTERS_HISTORY (the meters' reading history), opened from the
 * meters tab, so host mode is off.
 */
class CountersHistoryFragment : MetersAppFragment() {
    override var formTitle: String = "История показаний"
    override val state = ScreenState.COUNTERS_HISTORY
    override val isHostMode = false
}
