package app.cart2

import address.InvoiceState
import app.form.builders.FormScopeLambda
import cart.CartItem
import ru.sellenex.api.form.dsl.GxFormScope

/**
 * Layout of an empty cart.
 */
internal fun GxFormScope.FullScope.emptyCart() {
    title = "Корзина"
    group("CART_EMPTY") {
        label("Корзина пуста")
    }
}

/**
 * One group per address: a header, then each position with its total, a hidden remove action and,
 * for invoices of several services, a details toggle listing the services when expanded.
 */
internal fun GxFormScope.FullScope.multiInvoiceCart(
    groups: Map<InvoiceState?, List<CartItem>>,
    expandedIds: List<String>,
) {
    title = "Корзина"
    groups.entries.forEachIndexed { index, (state, items) ->
        group("CART_GROUP_$index") {
            header(state?.title ?: "Услуги")
            for (cartItem in items) {
                val removeId = "CART_ITEM_REMOVE_ID" + cartItem.id
                val expanded = expandedIds.contains(cartItem.id)
                label(cartItem.name, init = CartItemFieldBuilder(cartItem, removeId))
                action("", init = CartItemFieldBuilder(removeId, cartItem))
                if (cartItem.lines.size > 1) {
                    navigate("Подробно о счете") { FormScopeLambda(cartItem, expanded, 2)(this) }
                }
                if (expanded) {
                    for (line in cartItem.lines) {
                        label(line.text)
                    }
                }
            }
        }
    }
}
