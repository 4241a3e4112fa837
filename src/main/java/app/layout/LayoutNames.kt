package app.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.compose.lambda.ComposableLambda

// Named only by app.layout.ComposeContentLambda, which nothing constructs: the Compose members point at the
// real ones; what no code of the tree defines is declared minimally, `external` (it would throw if run).

/** A scope under the name the lowered code reads a scope object by: the scope itself. */
val ColumnScope.instance: ColumnScope get() = this

/** SizeKt's defaultMinSize(minWidth, minHeight) (as the copied text fields call it). */
fun d_2.a(modifier: Modifier, minWidth: Dp, minHeight: Dp): Modifier = modifier.defaultMinSize(minWidth, minHeight)

/** A SizeKt member taking a width and a height (size or requiredSize: which one is not known); case 3. */
external fun d_2.i(modifier: Modifier, width: Dp, height: Dp): Modifier

/** A SizeKt member taking a width and a height (size or requiredSize: which one is not known); cases 6 and 7. */
external fun d_2.m(modifier: Modifier, width: Dp, height: Dp): Modifier

/** Case 0: a composable that hosts the content. */
object AppComponent {
    @JvmStatic
    external fun render(content: ComposableLambda, composer: Composer, changed: Int)
}
