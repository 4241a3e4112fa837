package app.screens

/**
 * Named only by the uncalled cases 8 and 12 of app.ui2.KeyPredicate (a themed screen's and a scaffold's
 * content); what they draw cannot be known from there, so they draw nothing.
 */
class ScreenContent(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}
