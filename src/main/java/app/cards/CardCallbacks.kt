package app.cards

/**
 * The click callback of a list dialog whose rows are only read (kind 20: a request's status
 * history): a row tap or Cancel just lets the dialog close.
 */
class CardCallbacks(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
