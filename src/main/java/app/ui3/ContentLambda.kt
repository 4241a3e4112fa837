package app.ui3

import androidx.compose.runtime.Composable
import h3.r_2
import slots.LinkRenderer
import slots.RenderOptions
import app.lambdas2.n_2

class ContentLambda private constructor(private val kind: Int, private val target: Any) {

    constructor(modifier: r_2, kind: Int) : this(kind, modifier as Any)

    /**
     * Kind is fixed at 2 and the renderer becomes the target. The options are not stored.
     */
    constructor(renderer: LinkRenderer, options: RenderOptions) : this(2, renderer)

    @Composable
    operator fun invoke(it: r_2) {
        // Draws with the captured modifier, not with the one passed in
        n_2.a(target as r_2)
    }

    @Composable
    operator fun invoke(link: String) {
        // Nothing is drawn for the link itself
    }
}
