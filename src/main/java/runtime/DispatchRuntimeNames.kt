package runtime

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/** A snapshot state holding [value] under [policy] (mutableStateOf). */
@Suppress("UNCHECKED_CAST")
fun ObservableState(value: Any?, policy: SnapshotMutationPolicy<*>): androidx.compose.runtime.MutableState<Any?> =
    mutableStateOf(value, policy as SnapshotMutationPolicy<Any?>)

object RecomposeFlags {
    /** The changed flags a restarted group passes on (updateChangedFlags). */
    @JvmStatic
    fun update(flags: Int): Int = RuntimeHelpers.updateChangedFlags(flags)
}
