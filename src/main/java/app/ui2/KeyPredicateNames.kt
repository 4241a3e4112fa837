@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.unit.Dp

// The composer's group calls and the padding values' sides under the names KeyPredicate uses.

internal fun Composer.shouldCompose(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

internal fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Reports [error], if any, in [context] (UiHelper.handleError); without a context nothing is shown. */
internal fun app.dialog2.UiHelper.showError(context: android.content.Context?, error: Throwable?) {
    if (context != null) handleError(context, error)
}

/** Where the card leads (its type: a destination, an app, …). */
internal val app.card.SimpleCard.destination: app.card.CardType get() = type
