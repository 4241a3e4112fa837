package app.menu

/**
 * Named only by the uncalled cases 25 and 26 of app.lambdas.LambdaDispatcher (the sample home form's
 * menu entries): kinds 1 and 2 fill the line's actions (meters, dispatcher), 3 to 5 its labels
 * (votes, autopayments, public services). What they set is not in the tree, so they set nothing.
 */
class MenuItemSetup(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {}
}
