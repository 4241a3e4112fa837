package viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

/** The indication view model of stage 17: its journal and event stream. */
abstract class SessionViewModel {
    abstract val repository: JournalHolder
    abstract val sessionEvents: MutableSharedFlow<Any?>
}

abstract class JournalHolder {
    abstract val journal: Journal
}

abstract class Journal {
    abstract fun record(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?, kind: Int)
}

/** The empty indication of stage 17 (not journaled, still emitted); named only by that stage. */
object EmptySessionEvent : app.ui6.EntryValueIterator
