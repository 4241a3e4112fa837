package app.card

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cards.CardManager

/**
 * The route cards of an information banner (showBanner), as RouteListLambda draws them: a surface
 * with flat top and rounded bottom corners holding a row of cards. Cards shown on demand are left
 * out first; OnDemandFilter then keeps those the server confirms. Keyed on [pan], so a new card
 * restarts it. [alpha] is the cards' background image alpha.
 */
@Composable
internal fun RouteListItems(pan: String, itemSize: InfosItem, cardManager: CardManager, alpha: Float, context: Context) {
    Surface(
        modifier = Modifier.padding(bottom = 8.dp).fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 6.dp, bottomStart = 6.dp),
        shadowElevation = 3.dp,
    ) {
        val routesState = remember(pan) { mutableStateOf(itemSize.items.filter { it.onDemand != true }) }
        LaunchedEffect(pan) { OnDemandFilter(itemSize, cardManager, routesState).run() }
        LazyRow { RouteCardRow(routesState, alpha, context) }
    }
}
