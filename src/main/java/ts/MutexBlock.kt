@file:Suppress("ClassName")

package ts

import kotlinx.coroutines.CoroutineScope

/** Named only by the uncalled case 0 of androidx.lifecycle.o0_2: a block run in a scope while a mutex is held. */
interface r_2 {
    suspend fun a(scope: CoroutineScope): Any?
}
