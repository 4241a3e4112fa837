package app.ui.lambda

// Variant 0 ignores its argument and returns the stored value; other variants compare with it.
class EqualityPredicateLambda(val value: Any?, val variant: Int) : Function1<Any?, Any?> {
    /**
     * Variant 0 requires a Number argument. Other variants use ==, so a null argument matches a
     * null value.
     */
    override operator fun invoke(argument: Any?): Any? = when (variant) {
        0 -> {
            (argument as Number).toInt()
            value
        }
        else -> argument == value
    }
}
