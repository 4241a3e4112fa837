package app.completion

/**
 * Told the outcome of a cart change that ran in the session scope; [kind] tells the callers apart.
 * Kind 6 follows an invoice switched off in the home list (CheckedChangeListener): the argument
 * says whether the cart became empty. The cart-change event for an empty cart is posted by the
 * caller itself, so nothing further is done here.
 */
class CompletionCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(cartEmpty: Boolean) = Unit
}
