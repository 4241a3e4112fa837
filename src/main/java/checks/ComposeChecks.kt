package checks

/** Compose's precondition helper, as app.layout.ComposeContentLambda calls it. */
object ComposeChecks {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
