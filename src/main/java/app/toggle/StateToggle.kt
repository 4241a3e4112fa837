package app.toggle

import androidx.compose.runtime.MutableState

/** Flips a Boolean state (a drop-down's expanded flag; kinds 4 and 5: the button and the dismiss). */
@Suppress("UNCHECKED_CAST")
class StateToggle(private val state: MutableState<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val flag = state as MutableState<Any?>
        flag.value = !(flag.value as Boolean)
        return Unit
    }
}
