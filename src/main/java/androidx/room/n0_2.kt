package androidx.room

/**
 * Adds suspending transaction support on top of [v_2].
 */
interface n0_2 : v_2 {

    /**
     * Runs [block] within a transaction of the given [type].
     */
    suspend fun <R> a(
        type: m0_2,
        block: suspend (n0_2) -> R
    ): R

    suspend fun b(): Any?
}
