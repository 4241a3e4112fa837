/*
 * Narrows infos.items to the cards the repository confirms, then writes the result to routesState.
 * run suspends because loadRouteCards is called once for each on-demand card that has an id, one
 * call after another.
 */
package app.card

import androidx.compose.runtime.MutableState
import app.cards.CardManager
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard

internal class OnDemandFilter(
    private val infos: InfosItem,
    private val repository: CardManager,
    private val routesState: MutableState<List<RouteCard>>,
) {
    suspend fun run() {
        val l = infos.items
        if (l.isEmpty()) return
        // If no item is on demand, routesState is left as it was and is not overwritten.
        if (!l.any { it.onDemand == true }) return
        // On-demand cards with an id stay only when the repository confirms them
        val filtered = l.filter {
            val id = it.id
            if (it.onDemand != true || id.isNullOrEmpty()) {
                true
            } else {
                // A card is kept only when the call returns true.
                repository.loadRouteCards(id) == true
            }
        }
        routesState.value = filtered
    }
}
