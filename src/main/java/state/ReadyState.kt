package state

/** Whether something is [ready]. */
class ReadyState(@JvmField @Volatile var ready: Boolean)

/** An entry of a state map. */
interface StateEntry
