@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2


// What KeyPredicate calls under names of its own.

/** Reports [error], if any, in [context] (UiHelper.handleError); without a context nothing is shown. */
internal fun app.dialog2.UiHelper.showError(context: android.content.Context?, error: Throwable?) {
    if (context != null) handleError(context, error)
}

/** Where the card leads (its type: a destination, an app, …). */
internal val app.card.SimpleCard.destination: app.card.CardType get() = type
