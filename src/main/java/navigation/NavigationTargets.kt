package navigation

/** The bottom navigation's main tabs (the market tab is NavigationTarget.SIMPLE_MARKET). */
object NavigationTargets {
    @JvmField
    val invoices = NavigationTarget.INVOICES

    @JvmField
    val counters = NavigationTarget.COUNTERS

    @JvmField
    val pays = NavigationTarget.PAYS
}
