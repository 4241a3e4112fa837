package app.card

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.text.showStyledText
import app.ui.modifier.themed
import app.util2.NavigationHelpers
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard

internal fun LazyListScope.RouteCardRow(routesState: MutableState<List<RouteCard>>, cardWidth: Float, context: Context) {
    // No key is given to item, so each item is identified by its position in the list.
    routesState.value.forEach { card ->
        item {
            val iconUrl = remember(card) { card.action?.takeIf { it.startsWith("https://") } }
            if (iconUrl != null)
                Modifier.rememberAsyncImage(iconUrl, cardWidth)
            Card(
                onClick = { NavigationHelpers.openDeepLink(context, card.destination) },
                modifier = Modifier.themed().width(130.dp),
                shape = RoundedCornerShape(5),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
            ) {
                // iconUrl is passed here even when it is null.
                Column(Modifier.themed().rememberAsyncImage(iconUrl, cardWidth)) {
                    Box(Modifier.fillMaxWidth()) {
                        // Only the first character left after trimming is shown. For example, "
                        // 42 " shows "4", and a null or blank badge shows no Badge at all.
                        card.badge?.trim()?.takeIf { it.isNotEmpty() }?.firstOrNull()?.toString()
                            ?.let {
                                Badge(Modifier.align(Alignment.TopEnd)) {
                                    LabelContent(it, LabeKind.Default)
                                }
                            }
                        // The name and the badge share the same Box and can overlap. The name
                        // fills the width, keeps 4dp of end padding and is clipped to one line.
                        showStyledText(
                            card.name,
                            Modifier.padding(end = 4.dp).align(Alignment.TopStart).fillMaxWidth(),
                            maxLines = 1,
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // A null or empty desc shows no Text at all. With minLines and maxLines both
                    // set to 2, any description that is shown always takes exactly two lines,
                    // whether its text is short or long.
                    card.desc?.takeIf { it.isNotEmpty() }?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.outline,
                            maxLines = 2,
                            minLines = 2,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }

}
