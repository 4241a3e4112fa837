package app.ui

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Named only by app.ui.ComposeContentLambda, which nothing constructs.

/** SizeKt's shared fillMaxWidth() element (FillWholeMaxWidth; the copied navigation bar starts from it); case 4. */
val d_2.b: Modifier get() = Modifier.fillMaxWidth()

/** Case 0: the padding of its box, a value no code of the tree gives: declared minimally, `external`. */
object CalcContinuation {
    val layoutValue: Dp external get
}
