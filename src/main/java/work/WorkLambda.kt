package work

import kotlin.coroutines.Continuation

/**
 * Named only by the uncalled case 26 of androidx.lifecycle.r_2: the refresh launched for a
 * session's refresher (kind 15). Its body is not known, so it does nothing.
 */
class WorkLambda(
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = Unit
}
