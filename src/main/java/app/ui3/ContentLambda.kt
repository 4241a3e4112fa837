package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import slots.LinkRenderer
import slots.RenderOptions
import app.lambdas2.n_2

class ContentLambda private constructor(private val kind: Int, private val target: Any) {

    constructor(modifier: Modifier, kind: Int) : this(kind, modifier as Any)

    /**
     * Kind is fixed at 2 and the renderer becomes the target. The options are not stored.
     */
    constructor(renderer: LinkRenderer, options: RenderOptions) : this(2, renderer)

    @Composable
    operator fun invoke(it: Modifier) {
        // Draws with the captured modifier, not with the one passed in
        n_2.a(target as Modifier)
    }

    @Composable
    operator fun invoke(link: String) {
        // Nothing is drawn for the link itself
    }
}
