package f3

/**
 * Compose's copied snapshot state, next to [n_2]: the registered global write observers, changed
 * and read under [n_2.c] (the observers are called with each state object written).
 */
@Volatile
private var globalWriteObservers: List<Function1<Any?, Unit>> = emptyList()

var n_2.i: List<Function1<Any?, Unit>>
    get() = globalWriteObservers
    set(value) {
        globalWriteObservers = value
    }
