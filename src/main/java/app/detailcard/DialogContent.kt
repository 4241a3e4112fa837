package app.detailcard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * The root content of a dialog's ComposeHost: kind 11 runs [content] (ContentRenderer's lambda) with
 * the dialog's click action as its argument.
 */
class DialogContent(private val kind: Int, private val content: ComposableLambda, private val argument: Any?) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            content.invoke(argument, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
