package dispatch

/** Receives the events of a [ListenerRegistry]. */
fun interface EventListener {
    fun onEvent(event: Any?, tag: Any?)
}

/** A registered [listener] with its own [tag], handed back with every event. */
class ListenerEntry(val listener: EventListener, val tag: Any?)
