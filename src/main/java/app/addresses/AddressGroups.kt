package app.addresses

import ru.sellenex.kmp.rpc.urequest.RAddress

// The sentinel group addresses of the invoice list (app.render.FormatLambda variant 3,
// app.dispatch.TaskDispatcher 22). The texts are not in the tree; what the callers need: three
// distinct names (each is its own group), each starting with a space (the list shows no address
// header for them; TaskDispatcher tells them from real addresses by name).

object EmptyAddress {
    /** An invoice or service whose address has no name. */
    @JvmField
    val none: RAddress = RAddress(" ", "")

    /** A template (ServiceKind.TEMPLATE). */
    @JvmField
    val blank: RAddress = RAddress("  ", "")

    /** A simple service (ServiceKind.SIMPLE). */
    @JvmField
    val placeholder: RAddress = RAddress("   ", "")
}

/**
 * The address-order part whose first group is moved to the end (FormatLambda variant 3). The
 * pattern is not in the tree; this one matches nothing, so the parts keep their server order.
 */
@JvmField
val OrderPartPattern: Regex = Regex("(?!)(.)")
