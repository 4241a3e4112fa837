package connectivity

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

/** The connection state holder stage 27 marks unavailable under its lock. */
object ConnectionMonitor {
    @JvmField
    val lock: Mutex = Mutex()

    @JvmStatic
    lateinit var state: StateFlow<Any?>
}

enum class ConnectionStatus { UNAVAILABLE }
