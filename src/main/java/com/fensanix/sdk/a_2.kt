package com.fensanix.sdk

import android.content.Context
import androidx.compose.runtime.MutableState
import app.checkout.form.ResultFlow
import app.dialog2.UiHelper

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
            // Posted from the form callback: the error is shown in a dialog.
            25 -> UiHelper.showErrorDialog(d as Context, e as Throwable)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
