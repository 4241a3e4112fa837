/*
 * Suspend block that dismisses the dialog in dialogRef when the ScreenState held by resultHolder
 * reports a true result.
 */
package app.dialog2

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import state.ScreenState
import androidx.compose.runtime.MutableState

class DismissDialogLambda(
    val dialogRef: Ref.ObjectRef<AlertDialog?>,
    val resultHolder: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = (resultHolder.value as ScreenState).result()
        // A null result, a false value or an empty reference leaves the dialog open.
        if (result != null && result.value as Boolean) {
            dialogRef.element?.dismiss()
        }
    }
}
