/*
 * Shows the market screen through the shared market form base, run in host mode.
 */
package app.ui6

import app.button.ScreenState
import app.fragments.MarketAppFragment

class SimpleMarketFragment : MarketAppFragment() {
    override var formTitle: String = "Маркет"
    override val state = ScreenState.SIMPLE_MARKET
    override val isHostMode = true
}
