package app.auth2

/** Fixed navigation targets. */
object ClickTargets {
    /** The link leads nowhere in the app. */
    @JvmField
    val none: NavigationTarget = object : NavigationTarget {
        override fun toString(): String = "none"
    }
}
