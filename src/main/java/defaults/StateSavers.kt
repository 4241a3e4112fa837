package defaults

/** Named only by the uncalled case 5 of app.ui2.DispatchLambda (rememberSaveable's autoSaver). */
object StateSavers {
    /** autoSaver: saves a value as it is. */
    @JvmField
    val autoSaver = AutoSaver()
}

/** Named only by the uncalled case 5 of app.ui2.DispatchLambda. */
class AutoSaver {
    val save: Function2<Any?, Any?, Any?> = { _, value -> value }
}
