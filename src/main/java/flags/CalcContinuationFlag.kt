package flags

/** Set by MobileApplication.onCreate before the app initializers run. */
object CalcContinuationFlag {
    @JvmStatic
    @Volatile
    var enabled: Boolean = false
}
