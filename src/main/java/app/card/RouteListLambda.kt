/*
 * Draws a list of route cards in a container with flat top corners and rounded bottom corners.
 * Kind 0 builds the container and nests kind 1 as its content. Kind 1 keeps a filtered card state
 * keyed by the title, builds a RouteLoadEffect from that state and the card manager, and renders
 * RouteListContent built from the state, the padding and the context.
 */
package app.card

import u2.*
import android.content.Context
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.cards.CardManager
import app.ui4.i9_2
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard
import androidx.compose.runtime.MutableState
import u2.k0_2
import androidx.compose.ui.Modifier

class RouteListLambda(
    val title: String,
    val item: InfosItem,
    val model: CardManager,
    val padding: Float,
    val context: Context,
    val kind: Int,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(src: androidx.compose.runtime.Composer, dest: Int) {
        when (kind) {
            0 -> {
                if (src.N(dest and 1, (dest and 3) != 2)) {
                    val modifier = d_2.c(
                        a_2.q(Modifier, 0.0f, 0.0f, 0.0f, 8f, 7),
                        1.0f,
                    )

                    val corner = 6f
                    val flat = 0f
                    g2.f_2.a
                    // Flat top corners, rounded bottom corners.
                    val shape =
                        g2.e_2(
                            g2.c_2(flat),
                            g2.c_2(flat),
                            g2.c_2(corner),
                            g2.c_2(corner),
                        )

                    // The content is this same lambda with kind 1 and every field passed through.
                    i9_2.a(
                        modifier,
                        shape,
                        0L,
                        0L,
                        0.0f,
                        3f,
                        c3.x_2.d(-49367815, RouteListLambda(title, item, model, padding, context, 1), src),
                        src,
                        12779520,
                        92,
                    )
                } else {
                    src.Q()
                }
            }

            else -> {
                if (src.N(dest and 1, (dest and 3) != 2)) {
                    // The title keys both the filtered list and the effect call, so a new title
                    // rebuilds the list.
                    val key = title
                    val keyChanged = src.g(key)
                    var value = src.K()
                    val infos = item
                    val empty = androidx.compose.runtime.Composer.Empty
                    // Cards shown on demand are left out of the list.
                    if (keyChanged || value === empty) {
                        val newItems = ArrayList<RouteCard>()
                        for (card in infos.items) {
                            // An onDemand of null counts as not on demand. For cards with onDemand
                            // true, null and false, only the last two are kept.
                            if (card.onDemand != true) {
                                newItems.add(card)
                            }
                        }
                        value = u2.b_2.l(newItems)
                        src.h0(value)
                    }
                    val cards = value as MutableState

                    // The effect object is recreated when the item, the card state or the model
                    // changes.
                    val effectChanged = src.i(infos) or src.g(cards) or src.i(model)
                    var effect = src.K()
                    if (effectChanged || effect === empty) {
                        effect = RouteLoadEffect(infos, model, cards, null)
                        src.h0(effect)
                    }
                    k0_2.f(key, effect as Function2<Any?, Any?, Any?>, src)

                    // The content lambda is recreated when the card state, the padding or the
                    // context changes.
                    val contentChanged = src.g(cards) or src.d(padding) or src.i(context)
                    var content = src.K()
                    if (contentChanged || content === empty) {
                        content = RouteListContent(cards, padding, context)
                        src.h0(content)
                    }
                    mb.b1_2.d(null, null, null, false, null, null, null, false, null, content as Function1<Any?, Unit>, src, 0, 511)
                } else {
                    src.Q()
                }
            }
        }
    }
}
