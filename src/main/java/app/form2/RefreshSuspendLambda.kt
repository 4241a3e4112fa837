package app.form2

import app.flow.StorageCoroutineLambda
import app.runtime.AppRequest
import app.runtime.FormEvents
import kotlinx.coroutines.CoroutineScope

// ===== RefreshSuspendLambda.kt =====

// Suspend actions run against an AppRequest, chosen by index
class RefreshSuspendLambda(private val owner: AppRequest, private val __idx: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any index other than 0, 1 or 2 refreshes the owner, the same as index 3.
        when (__idx) {
            0 -> {
                owner.store.update(StorageCoroutineLambda(2, 1, null))
            }
            1 -> {
                owner.loader().load()
            }
            2 -> {
                (owner.holder.component as FormEvents).events.emit(null)
            }
            3 -> {
                owner.refresh()
            }
            else -> {
                owner.refresh()
            }
        }
    }
}
