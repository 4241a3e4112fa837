package app.ui6

import app.button.ScreenState
import app.fragments.MarketAppFragment

/**
 * MarketAppFragment screen for MARKETS: the market opened from another screen, so host mode is
 * off and back returns there (SimpleMarketFragment is the bottom-navigation tab).
 */
class MarketsFragment : MarketAppFragment() {
    override var formTitle: String = "Маркет"
    override val state = ScreenState.MARKETS
    override val isHostMode = false
}
