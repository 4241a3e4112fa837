/*
 * Derives tag intersections, totals and a wrapping counter from cart items, using helpers from
 * JsonSerializers.
 */
package app.util2

import money.Money
import cart.CartItem
import cart.GAgent

object TagUtil {
    /**
     * The seed is the first item's enabled tags even when that item fails hasEnabledItems; an
     * empty cart gives an empty list.
     */
    fun getCommonTags(cart: CartItem): List<GAgent> = if (cart.items.isEmpty()) emptyList()
    else with(JsonSerializers) {
        // intersect the enabled tags of every enabled item, starting from the first item's tags
        cart.items.filter(JsonSerializers::hasEnabledItems).foldRight(
            cart.items.first().filterEnabled().toSet()
        ) { item, tags ->
            tags.intersect(item.filterEnabled().toSet()).toSet()
        }.toList()
    }

    fun totalCount(cart: CartItem): Money {
        var count: Int = 0

        for (item in cart.items.filter(JsonSerializers::hasEnabledItems)) {
            count += item.summ.amount
        }
        return Money(count)
    }

    /**
     * Counts from 0 to 14 and wraps: 13 gives 14, while 14 and any negative value give 0.
     */
    fun incrementBounded(parity: Int): Int {
        return when (parity) {
            in 0..13 -> parity + 1
            else -> 0
        }
    }
}
