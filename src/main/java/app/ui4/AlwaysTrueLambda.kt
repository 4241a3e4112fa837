/*
 * A predicate that accepts every list item, shared through one static instance.
 */
package app.ui4

class AlwaysTrueLambda : (ListItem) -> Boolean {
    override fun invoke(item: ListItem) = true

    companion object {
        @JvmField
        val alwaysTrue = AlwaysTrueLambda()
    }
}
