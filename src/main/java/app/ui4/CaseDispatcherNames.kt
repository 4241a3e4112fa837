package app.ui4

// Declarations of types app.functions.CaseDispatcher names whose bodies are not in the tree: only what the case uses.

/**
 * The finisher CaseDispatcher kind 22 hands to FormFragment.submitInvoice when the form adapter
 * asks for a recalculation (kind 1). Its body is not in the tree; the recalculated form itself is
 * applied by submitInvoice, so finishing does nothing more here.
 */
class ClickHandler(val kind: Int, val form: Any?, val arg: Any?) : () -> Unit {
    override fun invoke() {}
}

/** Named only by the uncalled case 16 of CaseDispatcher: a descriptor's hash of its type parameters. */
object HashCodes {
    @JvmStatic
    external fun compute(descriptor: Any?, typeParameters: Array<*>): Int
}
