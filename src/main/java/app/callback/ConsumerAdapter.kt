package app.callback

import app.cards.CardManager
import app.cookies.CookieException
import app.dialog2.UiHelper
import io.reactivex.functions.Consumer

/**
 * Hands each value of an Rx source to [target], a `(Any?) -> Any?` handler (a card load, a
 * finances request, a search for invoices). [kind] tells the call sites apart; kind 1 is a
 * session request's error handler with the CardManager as [target].
 */
class ConsumerAdapter(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (kind == 1) return failed(target as CardManager, value as Throwable)
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(value)
    }

    /**
     * A 401 (the server's session ended) resets the session, which opens the login screen; the
     * error then goes to UiHelper.handleError, which shows a dialog for any other code.
     */
    private fun failed(cards: CardManager, error: Throwable) {
        if ((error as? CookieException)?.code == 401) cards.resetSession()
        cards.currentActivity?.let { UiHelper.handleError(it, error) }
    }
}
