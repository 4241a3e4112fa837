package navigation

import app.button.ScreenState

/** A destination of the host screen's bottom navigation, with the screen it opens. */
enum class NavigationTarget(val state: ScreenState) {
    INVOICES(ScreenState.INVOICES_MIX),
    COUNTERS(ScreenState.COUNTERS),
    PAYS(ScreenState.PAYMENTS),
    SIMPLE_MARKET(ScreenState.SIMPLE_MARKET),
}
