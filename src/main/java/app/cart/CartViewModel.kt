/*
 * Holds the cart's show-button flag and its total as mutable state flows, each exposed through a
 * read-only view for the UI. Construction starts collecting the card manager's stream of cards,
 * and launchRefresh reruns initCart on demand. computeTotal turns a card result into a Money sum.
 */
package app.cart

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.CardManager
import app.cards.ExInvoices
import prefs.PreferenceNames
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.util2.AppComponent
import app.runtime.GxResult
import money.Money

class CartViewModel(
    applicationContext: Context,
) : ViewModel() {
    val showToCartState = MutableStateFlow(
        PreferenceNames.getDefaultPreferences(applicationContext).getBoolean("app_show_to_cart", true)
    )

    val showToCart = showToCartState.asStateFlow()
    val totalState = MutableStateFlow<Money>(Money.ZERO)
    val total = totalState.asStateFlow()
    val repository: CardManager = AppComponent.cardManager(applicationContext)
    /**
     * Serializes the read, compare and emit step in initCart. collectCarts emits without taking
     * this lock.
     */
    val mutex = Mutex()

    init {
        // Collection starts on construction, so the total tracks the card from the moment the
        // model exists.
        viewModelScope.launch { collectCarts() }
    }

    fun launchRefresh(applicationContext: Context) {
        viewModelScope.launch { initCart(applicationContext) }
    }

    // Only items of the second service kind contribute to the total
    fun computeTotal(source: GxResult<*>): Money =
        ((source as? GxResult.Success<*>)?.value as ExInvoices?)
            ?.let {
                // A result that is not a success gives zero. For example, items with ordinals 1, 0
                // and 1, whose period sums are 100 and null for the two ordinal-1 items, give 100,
                // because a null sum counts as zero.
                it.items.sumOf { i ->
                    when (i.serviceType.ordinal) {
                        0 -> 0
                        1 -> (i.sumForPeriod(300000) ?: Money.ZERO).amount
                        2, 3 -> 0
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            ?.run(::Money)
            ?: Money.ZERO
}
