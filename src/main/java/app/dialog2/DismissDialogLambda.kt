package app.dialog2

import dialogs.ProgressDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import state.ScreenState
import u2.a1_2

class DismissDialogLambda(
    val dialogRef: Ref.ObjectRef<ProgressDialog?>,
    val resultHolder: a1_2<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // resultHolder.value must be a ScreenState and result.value a Boolean, or the casts throw.
        val result = (resultHolder.value as ScreenState).result()
        // Dismisses only on a present, true result; a null dialog is ignored.
        if (result != null && result.value as Boolean) {
            dialogRef.element?.dismiss()
        }
    }
}
