package app.branches

import androidx.compose.runtime.Composer

object Branches {
    /** The error of a `when` over an enum that met a value it has no branch for. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun unexpected(composer: Composer, key: Int, flag: Boolean): Throwable = NoWhenBranchMatchedException()
}
