package at

import androidx.compose.runtime.Composer
import app.compose.lambda.s_2
import app.dispatch2.TaggedDispatcher

/** The restart of a composable ([kind] 24: TaggedDispatcher.j with its content). */
class e_2(
    private val receiver: Any?,
    private val changed: Int,
    private val kind: Int,
    private val content: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        (receiver as TaggedDispatcher).j(content as s_2, composer, changed or 1)
    }
}
