package registry

import state.StateEntry

/** Processes a map entry for a state entry. */
interface EntryProcessor {
    fun process(entry: StateEntry, mapEntry: Map.Entry<*, *>)
}
