package app.actions

// Named only by the uncalled cases 3 to 5 and else of app.ui6.CallbackAdapter:
// only the members those cases name.

/** A history row's click (CallbackAdapter's payment history); the portal is not part of the app. */
class IdItemCallback(val kind: Int, val id: Any?, val item: Any?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = Unit
}
