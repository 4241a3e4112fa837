package app.checkout.form

// Passes the received flag through unchanged; both variants behave alike
class FlagSuspendLambda(private val variant: Int) : suspend (Boolean) -> Boolean {
    override suspend fun invoke(flag: Boolean): Boolean =
        when (variant) {
            0 -> flag
            else -> flag
        }
}
