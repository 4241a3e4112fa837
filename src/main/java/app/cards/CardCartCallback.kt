package app.cards

import android.util.Log

/**
 * Told when the service has taken over a card's pan (ChequeService.setPan): the cart of that pan
 * is active from then on. Kind 3 follows a card being applied, kind 17 a pan change.
 */
class CardCartCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Log.d("CardManager", "cart ready for the current pan ($kind): $result")
    }
}
