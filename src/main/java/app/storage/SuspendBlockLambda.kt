package app.storage

import o7.m_2
import o7.t_2
import s6.b_2

/**
 * Suspend block that passes its argument, or the raw connection of a connection, to [block].
 */
class SuspendBlockLambda(
    val type: Int,
    val block: Function1<Any?, Any?>,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(result: Any?): Any? = when (type) {
        // The transaction result is discarded and Unit is returned. Every other type takes the
        // connection path.
        TYPE_TRANSACTION -> {
            block(result as b_2)
            Unit
        }
        else -> {
            val connection = result as m_2
            block((connection as t_2).d())
        }
    }

    companion object {
        const val TYPE_TRANSACTION = 0
        const val TYPE_CONNECTION = 1
    }
}
