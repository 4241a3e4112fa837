/*
 * Completion handler for a bind or unbind request, called with (result, error) where one is null.
 * It always closes the progress dialog first, then on success updates the service and the item's
 * bindState, and on error refreshes the adapter and reports the error.
 */
package app.files

import app.dialog2.UiHelper
import com.telrotec.mobile.R
import core.TaskContext
import ru.sellenex.kmp.rpc.rpcmobile.BindResult
import androidx.appcompat.app.AlertDialog

// Mode 0 handles an unbind result, other modes handle a bind result.
class BindResultHandler(val dialog: AlertDialog, val state: TaskContext, val item: AddItem, val mode: Int
): (Any?,Any?) -> Unit {
    override fun invoke(resultArg: Any?, throwableArg: Any?) {
        when (mode) {
            0 -> {
                // A non-null Unit signals unbind success: the guids are removed from the service
                // and the item is marked unbound (0).
                val unit = resultArg as Unit?
                val throwable = throwableArg as Throwable?
                dialog.cancel()
                if (unit != null) {
                    state.service().removeServices(item.guids)
                    item.bindState = 0
                }
                throwable?.let {
                    val adapter = state.adapter()
                    adapter?.notifyDataSetChanged()
                    UiHelper.handleError(state.context, throwable)
                }
            }
            else -> {
                val result = resultArg as BindResult?
                val throwable = throwableArg as Throwable?
                dialog.cancel()
                if (result != null) {
                    val list = result.abonentServices ?: emptyList()
                    // A bind that returns no non-null abonent services is not applied: bindState
                    // stays as it was, the rows are refreshed and a toast is shown.
                    if (list.filterNotNull().isEmpty()) {
                        state.adapter()?.notifyDataSetChanged()
                        UiHelper.showToastRes(state.context.applicationContext, R.string.bind_abonent_service_list_empty)
                    } else {
                        state.service().applyBindResult(result)
                        item.bindState = 1
                    }
                }
                throwable?.let {
                    val adapter = state.adapter()
                    adapter?.notifyDataSetChanged()
                    UiHelper.handleError(state.context, throwable)
                }
            }
        }
    }
}
