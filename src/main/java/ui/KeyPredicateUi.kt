package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier

// androidx.compose.ui under the names KeyPredicate uses.

object BaseModifier {
    @JvmField
    val INSTANCE: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

object Modifiers {
    /** Composer.materialize: resolves composed modifiers. */
    @JvmStatic
    fun materialize(modifier: androidx.compose.ui.Modifier, composer: Composer): androidx.compose.ui.Modifier =
        composer.materialize(modifier)
}

/** Named only by the uncalled case 14 of app.ui2.KeyPredicate: the stack's alignment. */
interface AlignmentSpec
