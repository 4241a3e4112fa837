/*
 * Shows the counters screen through the shared meters form base, run in host mode.
 */
package app.ui6

import app.button.ScreenState
import app.fragments.MetersAppFragment

class CountersFragment : MetersAppFragment() {
    override var formTitle: String = "Счетчики"
    override val state = ScreenState.COUNTERS
    override val isHostMode = true
}
