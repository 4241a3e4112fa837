package app.belrera

/**
 * Key suffix of the pay-sum caches: entries are kept per current PAN. Index 0 serves the short
 * cache, 1 the long one.
 */
class RefreshClearPolicy(
    private val refresher: PaySummRefresher,
    private val index: Int,
) : () -> String {
    override fun invoke(): String = when (index) {
        0 -> refresher.service.getCurrentPan()
        else -> refresher.service.getCurrentPan()
    }
}
