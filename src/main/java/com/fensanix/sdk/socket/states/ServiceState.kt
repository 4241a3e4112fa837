package com.fensanix.sdk.socket.states

import javax.inject.Provider

/** What the socket service does in one of its states; [enter] runs when the service switches to it. */
abstract class ServiceState(protected val stateContext: ServiceStateContext) {
    abstract fun enter()

    /** The socket opened while the service was in this state. */
    open fun socketOpened() {}
}

/** Holds the service's current state and switches it (the service itself). */
interface ServiceStateContext {
    fun changeState(state: Class<out ServiceState>)
}

/** Makes the service's states from their providers. */
class ServiceStateFactory(private val states: Map<Class<out ServiceState>, Provider<*>>) {
    fun <T : ServiceState> create(state: Class<T>): T = state.cast(states.getValue(state).get())
}
