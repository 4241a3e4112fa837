/*
 * Wraps one of several suspend actions on an AppRequest as a function object, chosen by index. The
 * actions visit the destinations with a storage lambda, clear the bottom sheet's current entry,
 * clear the form controller's error state by emitting null, or refresh; indexes 3 and above all
 * refresh.
 */
package app.form2

import app.flow.StorageCoroutineLambda
import app.runtime.AppRequest
import kotlinx.coroutines.CoroutineScope

// ===== RefreshSuspendLambda.kt =====

// Suspend actions run against an AppRequest, chosen by index
class RefreshSuspendLambda(private val owner: AppRequest, private val __idx: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation is accepted but not kept, so both constructors behave the same.
     */
    constructor(owner: AppRequest, continuation: kotlin.coroutines.Continuation<*>?, __idx: Int) : this(owner, __idx)

    override suspend fun invoke(scope: CoroutineScope) {
        when (__idx) {
            0 -> {
                owner.destinations.forEachEntry(StorageCoroutineLambda(2))
            }
            1 -> {
                owner.bottomSheetDestination().clearCurrent()
            }
            2 -> {
                owner.formInterface.controller.errorState.emit(null)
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
