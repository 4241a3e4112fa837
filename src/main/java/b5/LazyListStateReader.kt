@file:Suppress("ClassName")

package b5

/**
 * Named only by the uncalled case 15 of androidx.lifecycle.o0_2: the snapshot read over a
 * LazyListState that its flow observes ([kind] 23). What it reads is not known, so it reads null.
 */
class b_2(private val state: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
