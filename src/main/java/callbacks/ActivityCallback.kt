package callbacks

/**
 * Named only by the uncalled case 14 of androidx.lifecycle.r_2: told the outcome of the
 * government sign-in started for [activity]. What it does with it is not known, so it does nothing.
 */
class ActivityCallback(private val activity: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = Unit
}
