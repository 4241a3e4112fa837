package app.ui6

/** A one-argument callback that ForwardingHandler kinds 7 and up hand each value to. */
interface Function2Impl : (Any?) -> Any?

/** The check a capture-result waiter applies (ForwardingHandler kind 21); [kind] tells which. */
class ResultPredicate(val kind: Int)

/** Submits an account number typed on the add-invoice screen (ForwardingHandler.onSubmitClicked). */
fun interface InvoiceService {
    fun submit(account: String, listener: (Any?) -> Unit)
}
