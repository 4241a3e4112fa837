package app.ui4

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each count it collects in [state]; [kind] tells the call sites apart. 2: how many toasts
 * above a toast entry are being dismissed (the entry's position shifts down by that many).
 */
class DismissCollector(private val state: MutableIntState, private val kind: Int) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        state.intValue = value
    }
}
