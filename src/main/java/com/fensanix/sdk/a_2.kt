package com.fensanix.sdk

import android.content.Context
import androidx.compose.runtime.MutableState
import app.checkout.form.ResultFlow
import app.dialog2.UiHelper
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Merged no-argument callbacks (a dialog's OK, a posted error, a dismissed alert …), told apart by
 * [kind]; [d] and [e] are the two captured values.
 */
class a_2(private val kind: Int, private val d: Any?, private val e: Any?) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // The OK of the error dialog: the waiting flow completes with that error.
            2 -> (d as ResultFlow).fail(e as Throwable)
            // Dismissing the form's alert: an empty alert text hides the dialog.
            14 -> {
                @Suppress("UNCHECKED_CAST")
                (e as MutableState<String>).value = ""
            }
            // InvoiceFragment, after a MessageInvoiceChange for one service: that row is drawn again.
            22 -> {
                val adapter = d as app.items.ItemAdapter
                @Suppress("UNCHECKED_CAST")
                val index = adapter.items.indexOfFirst(e as (Any?) -> Boolean)
                if (index >= 0) adapter.notifyItemChanged(index)
            }
            // The drawer's close callback (components/SwitchLambda case 9): the drawer is closed
            // in the given scope.
            27 -> {
                val scope = d as kotlinx.coroutines.CoroutineScope
                val drawer = e as androidx.compose.material3.DrawerState
                scope.launch { drawer.close() }
            }
            // The support chat's listener for a signed-in session (androidx.lifecycle.r_2 case 22):
            // the chat is handed the client's token (ChatDataSender), in the activity's scope.
            26 -> {
                val activity = d as androidx.fragment.app.FragmentActivity
                val token = e as String
                activity.lifecycleScope.launch {
                    app.chatsession.ChatDataSender.instance.sendChatData(app.util2.AppComponent.get(activity), token)
                }
            }
            // Posted from the form callback: the error is shown in a dialog.
            25 -> UiHelper.showErrorDialog(d as Context, e as Throwable)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
