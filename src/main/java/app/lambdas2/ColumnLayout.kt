package app.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.MeasurePolicy

// Named only by the uncalled kind 2 of app.coroutine.ComposeLambdaWrapper (a form's description
// column): declared minimally, only what it uses.

object Arrangement2 {
    val vertical: Any? external get
}

object ColumnLayout {
    external fun policy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int): MeasurePolicy
}
