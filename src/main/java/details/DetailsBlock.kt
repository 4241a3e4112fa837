package details

/**
 * Named only by the uncalled case 13 of androidx.lifecycle.e1_2: the "details" link of a cart item
 * (item, whether its lines are shown, kind 2). Its body is not known, so it sets nothing.
 */
class DetailsBlock(private val item: Any?, private val expanded: Boolean, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {}
}
