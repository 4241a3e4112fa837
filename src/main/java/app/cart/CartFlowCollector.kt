/*
 * Pushes the card's current value, and then every later emission, through computeTotal into the
 * model's total state.
 */
package app.cart

import kotlinx.coroutines.rx2.collect
import app.util2.toViewState

suspend fun CartViewModel.collectCarts() {
    repository.cardSubject.value
        ?.let { totalState.emit(computeTotal(it.toViewState())) }
    repository.cardSubject.collect {
        totalState.emit(computeTotal(it.toViewState()))
    }
}
