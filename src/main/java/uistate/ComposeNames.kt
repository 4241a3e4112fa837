package uistate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Readable names the chart and dispatcher code gives to the Compose runtime's state: each points at
// the real class or function.

object ComposeUtils {
    /** mutableStateOf with the structural-equality policy. */
    @JvmStatic
    fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)
}
