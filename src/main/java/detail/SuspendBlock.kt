package detail

import kotlin.coroutines.Continuation

/**
 * A suspend block over four captured values; [kind] selects the body. Named only by the uncalled
 * cases of androidx.lifecycle.o0_2: kind 6 (case 8, a pointer-input gesture loop) and kind 16
 * (case 20, run under a MutatorMutex). Their bodies are not known, so the block does nothing.
 */
class SuspendBlock(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = Unit
}
