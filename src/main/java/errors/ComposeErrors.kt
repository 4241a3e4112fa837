package errors

import androidx.compose.runtime.Composer

/** The lowered form of a `when` over an enum that meets no branch inside a composable. */
object ComposeErrors {
    /** Opens and closes the branch's replace group, then gives the exception the caller throws. */
    @JvmStatic
    fun noWhenBranch(composer: Composer, key: Int, isNode: Boolean): NoWhenBranchMatchedException {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }
}
