package app.selection

import androidx.compose.runtime.MutableState

/** A chart's selection callback: the selected index goes into [selection]. */
@Suppress("UNCHECKED_CAST")
class IndexSetter(private val selection: MutableState<*>?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        (selection as MutableState<Any?>?)?.value = index
        return Unit
    }
}
