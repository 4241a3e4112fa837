@file:Suppress("ClassName")

package v1

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException

// Named only by the uncalled case 20 of androidx.lifecycle.o0_2 (a block run under a state's
// mutator mutex, with a busy flag and a completion channel around it).

/** The state the block runs for. */
abstract class i_2 {
    /** Told when the block ends: [d_2x.b] after a normal end, [d_2x.a] on every end. */
    abstract val p2: d_2x

    /** True while the block runs. */
    abstract var u2: Boolean

    /** The mutex the block runs under. */
    abstract val n2: n_2x

    abstract var r2: Boolean
}

/** Captured by the block. */
interface d_2

/** The completion channel of [i_2]. */
interface d_2x {
    fun a(cause: CancellationException?)
    fun b()
}

/** The mutator mutex of [i_2]. */
interface n_2x {
    suspend fun f(priority: MutatePriority, block: Any?): Any?
}
