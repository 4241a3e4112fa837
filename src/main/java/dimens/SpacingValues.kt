package dimens

import androidx.compose.ui.unit.Dp

// Named only by app.layout.ComposeContentLambda (cases 3, 5, 6, 7), which nothing constructs: the sizes of its
// boxes, whose values no code of the tree gives: declared minimally, `external`.

object SpacingValues {
    val width: Dp external get
    val height: Dp external get
}

object SpacingValues2 {
    val width: Dp external get
    val height: Dp external get
}

object SpacingValues3 {
    val width: Dp external get
    val height: Dp external get
}

object SpacingValues4 {
    val width: Dp external get
    val height: Dp external get
}
