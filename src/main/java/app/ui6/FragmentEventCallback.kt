/*
 * A function object that routes a callback to a FormFragment by callbackId. Id 0 forwards a
 * MessageSimpleForm to onMessage. Any other id reads the argument as a Boolean: true goes back,
 * false starts the shimmer and submits an invoice.
 */
package app.ui6

import app.button.MessageSimpleForm
import app.functions.CaseDispatcher

class FragmentEventCallback(
    val owner: FormFragment,
    val callbackId: Int
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any {
        when (callbackId) {
            0 -> {
                val e = argument as MessageSimpleForm
                owner.onMessage(e)
            }

            else -> {
                if (argument as Boolean) {
                    owner.activity?.onBackPressed()
                } else {
                    owner.fragmentShimmer.startShimmer()
                    owner.submitInvoice(CaseDispatcher(owner, 23) as () -> Unit)
                }
            }
        }

        return Unit
    }
}
