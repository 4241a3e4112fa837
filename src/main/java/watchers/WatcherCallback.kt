package watchers

/**
 * A text-change action (androidx.lifecycle.e1_2 case 25 gives kind 3 to the amount field of a
 * service). What kind 3 does is not known, so it does nothing.
 */
class WatcherCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
