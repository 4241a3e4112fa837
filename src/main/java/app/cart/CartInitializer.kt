/*
 * Rereads the show-to-cart preference into its state, then recomputes the total from the card's
 * current value, if there is one.
 */
package app.cart

import android.content.Context
import prefs.PreferenceNames
import kotlinx.coroutines.sync.withLock
import app.util2.toViewState

suspend fun CartViewModel.initCart(context: Context) {
    showToCartState.emit(
        PreferenceNames.getDefaultPreferences(context).getBoolean("app_show_to_cart", true)
    )

    repository.cardSubject.value?.let {
        // The lock keeps this read, compare and emit from interleaving with another initCart
        // launched on the same model.
        mutex.withLock {
            computeTotal(it.toViewState())
                .let { t -> if (totalState.value != t) totalState.emit(t) }
        }
    }
}
