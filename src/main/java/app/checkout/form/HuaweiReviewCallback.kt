/*
 * Handles an activity result in one of three ways, chosen by kind. Kind 0 reads an Int code and
 * only logs it. Kind 1 forwards a Boolean to the owner's pendingState. Any other kind reduces a
 * map of Boolean values to one flag for pendingState. Emits run in coroutines launched on the
 * owner's lifecycleScope, since emit suspends.
 */
package app.checkout.form

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.util2.ObjectNames
import kotlinx.coroutines.launch

class HuaweiReviewCallback(
    private val owner: FileChooserActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the result for kind 0 is not an Int.
                val code: Int = result as Int
                val parameters = setOf(102, 103)
                if (parameters.contains(result)) {
                    Log.d(
                        ObjectNames.describeClass(owner),
                        "request huawei review success " + code
                    )
                } else {
                    Log.d(
                        ObjectNames.describeClass(owner),
                        "request huawei review cancel: " + code
                    )
                }
            }
            1 -> {
                val result: Boolean = result as Boolean
                owner.lifecycleScope.launch {
                    owner.pendingState.emit(result)
                }
            }
            else -> {
                // Every value must be a Boolean; an empty map emits true, and {a=true, b=false}
                // emits false.
                val result: Map<*, *> = result as Map<*, *>
                owner.lifecycleScope.launch {
                    // success is reported only when no entry is denied
                    val firstDenied = result.entries.firstOrNull { !(it.value as Boolean) }
                    owner.pendingState.emit(firstDenied == null)
                }
            }
        }
    }
}
