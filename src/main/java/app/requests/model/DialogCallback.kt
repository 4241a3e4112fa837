/*
 * Supplies the call that requestWithUser runs for a request card, chosen by mode: 0 fetches
 * statuses, 1 handles the revoke dialog's answer, and any other value revokes. Modes 0 and 2
 * receive a CommonApi and return its call for the item's request id, authorised with the session
 * token.
 */
package app.requests.model

import android.widget.RelativeLayout
import app.CommonApi
import app.bindings.ScanSession
import app.callback.DispatchingCallback
import app.detailcard.CallbackFunction
import app.formui.addTo
import app.observers.ObserverWrapper
import app.util2.AppComponentAccess
import ru.sellenex.android.app.ui.HostFragmentActivity

class DialogCallback(val binding: ScanSession, val item: UserRequestItem, val mode: Int) :
    Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (mode) {
            0 -> {
                // A null session token is passed as an empty string rather than failing here.
                return (result as CommonApi)
                    .userRequest
                    .getStatuses(
                        (binding.rootLayout as RelativeLayout)
                            .context
                            .run { AppComponentAccess.component(this).token.orEmpty() },
                        item.userRequest.id
                    )
            }
            1 -> {
                val root = (binding.rootLayout as RelativeLayout)
                // In mode 1 the argument is the confirm dialog's answer, so a non-Boolean result
                // throws on this cast.
                val confirmation = result as Boolean
                if (confirmation) {
                    // A true answer builds a second DialogCallback in mode 2, so the revoke runs
                    // as its own request; its result goes to CallbackFunction 4 through
                    // DispatchingCallback code 28 and is tied to the activity's stopDisposables.
                    val request = AppComponentAccess
                        .component(root.context)
                        .repository
                        .requestWithUser(
                            null,
                            DialogCallback(binding, item, 2)
                        )
                    val observer = ObserverWrapper(DispatchingCallback(CallbackFunction(4, binding, item), 28), 1)
                    request.subscribe(observer)
                    observer.addTo((root.context as HostFragmentActivity).stopDisposables)
                }
                return Unit
            }
            else -> {
                // Any mode other than 0 and 1 revokes the item's request.
                return (result as CommonApi)
                    .userRequest
                    .revokeRequest(
                        (binding.rootLayout as RelativeLayout)
                            .context
                            .run { AppComponentAccess.component(this).token.orEmpty() },
                        item.userRequest.id
                    )
            }
        }
    }
}
